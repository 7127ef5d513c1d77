package app.qq;

import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hands the QQ user-info answer to the login model's handler: 0 with the JSON on success, 1 with
 * the UiError on failure, 2 on cancel (the cases QqLoginModel's handler reads).
 */
public class QqUserInfoListener implements IUiListener {
    private final Handler handler;

    public QqUserInfoListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(Object response) {
        handler.sendMessage(Message.obtain(handler, 0, response));
    }

    @Override
    public void onError(UiError error) {
        handler.sendMessage(Message.obtain(handler, 1, error));
    }

    @Override
    public void onCancel() {
        handler.sendMessage(Message.obtain(handler, 2));
    }

    @Override
    public void onWarning(int code) {
        handler.sendMessage(Message.obtain(handler, 1, new UiError(code, "warning " + code, "")));
    }
}
