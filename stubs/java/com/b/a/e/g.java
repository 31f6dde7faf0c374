/* Stand-in for xUtils 2's RequestParams under its obfuscated name: the body of a request (form, multipart or an entity). */
package com.b.a.e;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class g {

    private String mContentType;
    private final List<NameValuePair> mFields = new ArrayList<>();
    private final List<Object[]> mFiles = new ArrayList<>();
    private HttpEntity mEntity;

    /** setContentType: sent as the request's Content-Type. */
    public void a(String contentType) {
        mContentType = contentType;
    }

    /** addBodyParameter: a form field. */
    public void b(String name, String value) {
        mFields.add(new BasicNameValuePair(name, value));
    }

    /** addBodyParameter: a file part; the body becomes multipart. */
    public void a(String name, File file, String mimeType) {
        mFiles.add(new Object[]{name, file, mimeType});
    }

    /** setBodyEntity: the body as given. */
    public void a(HttpEntity entity) {
        mEntity = entity;
    }

    public String getContentType() {
        return mContentType;
    }

    /** The body to send: the entity, else multipart when there are files, else the form, else null. */
    public HttpEntity getEntity() throws IOException {
        HttpEntity entity = mEntity;
        if (entity == null && !mFiles.isEmpty()) {
            entity = multipart();
        } else if (entity == null && !mFields.isEmpty()) {
            entity = new UrlEncodedFormEntity(mFields, "UTF-8");
        }
        if (entity instanceof AbstractHttpEntity && mContentType != null) {
            ((AbstractHttpEntity) entity).setContentType(mContentType);
        }
        return entity;
    }

    private HttpEntity multipart() throws IOException {
        String boundary = "----xutils" + Long.toHexString(System.nanoTime());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair field : mFields) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getName() + "\"\r\n\r\n"
                    + (field.getValue() == null ? "" : field.getValue()) + "\r\n");
        }
        for (Object[] part : mFiles) {
            File file = (File) part[1];
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: " + part[2] + "\r\n\r\n");
            out.write(Files.readAllBytes(file.toPath()));
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        mContentType = null;
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
