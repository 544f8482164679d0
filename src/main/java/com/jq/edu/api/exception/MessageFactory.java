/*
 * Turns a failure into the text shown to the user, and sends the user to login for authentication
 * failures. Network errors get a localized prefix plus the exception text. A ResponseException
 * passes its own text through unless it names an expired or unknown token. A TokenException keeps
 * the login-expired default, and anything else is prefixed with "操作失败：".
 */
package com.jq.edu.api.exception;

import com.jq.edu.R;
import com.jq.edu.ui.App;
import com.jq.edu.utils.ActivityUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MessageFactory {

    private MessageFactory() {
    }

    public static String getMessage(Throwable e) {
        // Only the TokenException branch returns this default unchanged; every other branch
        // assigns its own text.
        String message = "登录过期,请重新登录";

       if (e instanceof UnknownHostException) {//网络异常
            message = App.getAppContext().getString(R.string.network_conection_exce) + e.getMessage();
        } else if (e instanceof SocketTimeoutException) {//请求超时
            message = App.getAppContext().getString(R.string.req_timeout_msg) + e.getMessage();
        } else if (e instanceof SocketException) {//请求异常,请稍后再试
            message = App.getAppResources().getString(R.string.req_exce_msg) + e.getMessage();
        } else if (e instanceof ResponseException) {//自定义的失败
           if (e.getMessage().contains("token未知异常") || e.getMessage().contains("账号信息已过期")) {
               message = "登录过期,请重新登录";
               ActivityUtils.goLogin();
           }else {
               message = e.getMessage();
           }
        } else if(e instanceof TokenException) {//token参数异常，token异常
            ActivityUtils.goLogin();
        }else {
            message = "操作失败：" + e.getMessage();
        }
        return message;

    }
}
