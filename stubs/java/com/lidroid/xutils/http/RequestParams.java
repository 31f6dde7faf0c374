/* Stand-in for xUtils 2's RequestParams: the body of a request (form, multipart or an entity). */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class RequestParams {

    private String mContentType;
    private final List<NameValuePair> mFields = new ArrayList<>();
    private final List<MultipartBody.Part> mFiles = new ArrayList<>();
    private HttpEntity mEntity;

    /** Sent as the request's Content-Type. */
    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    /** A form field. */
    public void addBodyParameter(String name, String value) {
        mFields.add(new BasicNameValuePair(name, value));
    }

    /** A file part; the body becomes multipart. */
    public void addBodyParameter(String name, File file, String mimeType) {
        mFiles.add(MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file)));
    }

    /** The body as given. */
    public void setBodyEntity(HttpEntity entity) {
        mEntity = entity;
    }

    public String getContentType() {
        return mContentType;
    }

    /** The body to send: the entity, else multipart when there are files, else the form, else null. */
    public HttpEntity getEntity() throws IOException {
        HttpEntity entity = mEntity;
        if (entity == null && !mFiles.isEmpty()) {
            return multipart();
        } else if (entity == null && !mFields.isEmpty()) {
            entity = new UrlEncodedFormEntity(mFields, "UTF-8");
        }
        if (entity instanceof AbstractHttpEntity && mContentType != null) {
            ((AbstractHttpEntity) entity).setContentType(mContentType);
        }
        return entity;
    }

    /** The form fields and files as one multipart body, encoded by okhttp. */
    private HttpEntity multipart() throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (NameValuePair field : mFields) {
            builder.addFormDataPart(field.getName(), field.getValue() == null ? "" : field.getValue());
        }
        for (MultipartBody.Part file : mFiles) {
            builder.addPart(file);
        }
        MultipartBody body = builder.build();
        Buffer out = new Buffer();
        body.writeTo(out);
        ByteArrayEntity entity = new ByteArrayEntity(out.readByteArray());
        entity.setContentType(body.contentType().toString());
        return entity;
    }
}
