/*
 * Routes one parsed server reply to whatever callback type it was given. execute picks one of
 * three paths: no response means a network failure, status 0 (or 1 for a ResponseCallback) means
 * success, and anything else means failure. Each path tests the callback's type in a fixed order
 * and calls only the first match, so a callback matching none gets no call. For ResponseCallback
 * and BackListener, the success data is converted to the type argument that the callback class
 * declares.
 */
package com.tordalia.tordalia.core.json;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.response.ResponseCallback;
import com.tordalia.tordalia.http.response.ResultCallback;
import com.tordalia.tordalia.interfaces.BackListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * 根据服务器返回的状态决定调用回调的哪个方法。status：0 成功（对 ResponseCallback 1 也是成功），
 * 2 未登录，3 不被信任的用户，其余为失败；response 为 null 表示网络不通。回调可以是下面的三种接口之一，或 ResponseCallback、
 * ResultCallback、BackListener；execute、dispatch、process、handle、handleResponse 都是执行。
 */
public class JsonResponseTask {

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_NOT_LOGIN = 2;
    private static final int STATUS_UNTRUSTED = 3;

    /** 成功时收到 data 的文本 */
    public interface SuccessCallbackRunnable {
        void onExecute(String data);
    }

    /** 成功，或失败时收到提示文字 */
    public interface Presenter {
        void onRune();

        void onFailure(String errorInfo);
    }

    /** 列表请求的各种结果 */
    public interface TasksCallback {
        void onSuccess(List<?> result, String msgCount);

        void onEmpty(boolean isDuplicateTask);

        void onNetworkBroken();

        void onSeverError();

        void onAuthenticateFailure();

        void onUntrustUser();
    }

    private final JSONResponseBean response;
    private final Object callback;

    public JsonResponseTask(JSONResponseBean response, Object callback) {
        this.response = response;
        this.callback = callback;
    }

    /**
     * Example: status 1 with a ResultCallback goes to fail and then to failure(info), but with a
     * ResponseCallback it goes to succeed.
     */
    public void execute() {
        if (response == null) {
            broken();
        } else if (response.getStatus() == STATUS_SUCCESS || callback instanceof ResponseCallback && response.getStatus() == 1) {
            succeed(response.getData());
        } else {
            fail(response.getStatus(), response.getInfo());
        }
    }

    public void dispatch() {
        execute();
    }

    public void process() {
        execute();
    }

    public void handle() {
        execute();
    }

    public void handleResponse() {
        execute();
    }

    /**
     * Only TasksCallback, Presenter and ResultCallback hear about a missing response; the other
     * callback types get no call.
     */
    private void broken() {
        if (callback instanceof TasksCallback) {
            ((TasksCallback) callback).onNetworkBroken();
        } else if (callback instanceof Presenter) {
            ((Presenter) callback).onFailure(null);
        } else if (callback instanceof ResultCallback) {
            ((ResultCallback) callback).failure(null);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void succeed(String data) {
        if (callback instanceof TasksCallback) {
            // A JSON array becomes a list of parsed items; any other non-empty text is passed as a
            // one-element list holding the raw string.
            List<?> list = isEmpty(data) ? null : data.trim().startsWith("[")
                    ? JSON.parseArray(data, Object.class) : Collections.singletonList(data);
            // Empty data reports onEmpty(false); on success the response info is passed as
            // msgCount.
            if (list == null || list.isEmpty()) {
                ((TasksCallback) callback).onEmpty(false);
            } else {
                ((TasksCallback) callback).onSuccess(list, response.getInfo());
            }
        } else if (callback instanceof Presenter) {
            ((Presenter) callback).onRune();
        } else if (callback instanceof SuccessCallbackRunnable) {
            ((SuccessCallbackRunnable) callback).onExecute(data);
        } else if (callback instanceof ResultCallback) {
            ((ResultCallback) callback).succeed(data);
        } else if (callback instanceof ResponseCallback) {
            ((ResponseCallback) callback).onComplete(convert(data, typeArgument(ResponseCallback.class)));
        } else if (callback instanceof BackListener) {
            ((BackListener) callback).backRequestData(convert(data, typeArgument(BackListener.class)));
        }
    }

    /**
     * The status mapping differs by type. TasksCallback sends 2, 3 and every other status to three
     * separate handlers, while ResultCallback sends 2 to notLogin, 1 to failure, and everything
     * else, including 3, to rest.
     */
    private void fail(int status, String info) {
        if (callback instanceof TasksCallback) {
            TasksCallback tasks = (TasksCallback) callback;
            if (status == STATUS_NOT_LOGIN) {
                tasks.onAuthenticateFailure();
            } else if (status == STATUS_UNTRUSTED) {
                tasks.onUntrustUser();
            } else {
                tasks.onSeverError();
            }
        } else if (callback instanceof Presenter) {
            ((Presenter) callback).onFailure(info);
        } else if (callback instanceof ResultCallback) {
            ResultCallback result = (ResultCallback) callback;
            if (status == STATUS_NOT_LOGIN) {
                result.notLogin(info);
            } else if (status == 1) {
                result.failure(info);
            } else {
                result.rest(info);
            }
        }
    }

    private static boolean isEmpty(String data) {
        // Text that is blank or "[]" after trimming counts as empty, but "null" is matched only
        // untrimmed, so " null " is treated as data.
        return data == null || data.trim().isEmpty() || data.trim().equals("[]") || data.equals("null");
    }

    /** 回调类声明的 T（如 ResponseCallback<List<X>> 的 List<X>），找不到时为 String */
    private Type typeArgument(Class<?> generic) {
        // Walks up from the callback's class and returns the first argument of a direct
        // parameterization of generic. Example: new ResponseCallback<List<Item>>() {} has the
        // generic superclass ResponseCallback<List<Item>>, which gives List<Item>; a raw subclass
        // finds nothing and gets String.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            Type[] supers = generic.isInterface() ? c.getGenericInterfaces() : new Type[]{c.getGenericSuperclass()};
            for (Type t : supers) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == generic) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }

    /** 把 data 文本解析为该类型；String 时原样返回，空数据时为 null */
    private static Object convert(String data, Type type) {
        // String is checked before emptiness, so String callbacks receive the data even when it is
        // null or blank.
        if (type == String.class) {
            return data;
        }
        if (isEmpty(data)) {
            return null;
        }
        // For List<X>, items are parsed as X when X is a plain class; when X is itself generic, as
        // in List<Map<String, Object>>, they are parsed as Object.
        if (type instanceof ParameterizedType && List.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            Class<?> itemClass = item instanceof Class ? (Class<?>) item : Object.class;
            return JSON.parseArray(data, itemClass);
        }
        // A plain class is bound directly; any other Type, such as a type variable, falls back to
        // untyped JSON.parse.
        return type instanceof Class ? JSON.parseObject(data, (Class<?>) type) : JSON.parse(data);
    }
}
