/*
 * Login credential: a token string plus the logged-in User. User holds the account's uid, name,
 * avatar, mobile and address and two int flags. Every value is readable only through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 登录凭证
 */
public class TokenModel implements Serializable {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * 登录用户
     */
    public static class User implements Serializable {

        private String uid;
        private String name;
        private String avatar;
        private String mobile;
        private String addr;
        /**
         * Both has_ flags are ints rather than booleans, so callers compare them against numbers;
         * this class does not define their values.
         */
        private int has_resume_app;
        private int has_resume;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddr() {
            return addr;
        }

        public int getHas_resume_app() {
            return has_resume_app;
        }

        public int getHas_resume() {
            return has_resume;
        }
    }
}
