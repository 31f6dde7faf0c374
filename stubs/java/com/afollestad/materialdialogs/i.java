/* Stand-in for material-dialogs' SingleButtonCallback under its obfuscated name. */
package com.afollestad.materialdialogs;

public interface i {
    void onClick(d dialog, b_2 which);
}
