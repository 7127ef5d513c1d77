/*
 * Polls the state of a task by POSTing a signed JSON body to api/v4/taskstate and turns the
 * server's code into a delivered TaskResponse, a delayed re-query, or an error. queryTaskState
 * builds the body via buildRequestBody and createBaseParams, sends it, and routes each response
 * through handleTaskResponse. Code 50000 makes handleTaskOptimizeInProgress wait three seconds and
 * call queryTaskState again. Each round therefore rebuilds the body with a fresh timestamp and
 * signature, and polling continues until another code arrives. Code 52500 becomes a
 * ServerException chosen by handleTaskNotFound.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.error.ServerException;
import app.error2.RetryPolicy;
import app.net.ApiServiceManager;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.rx.SchedulerTransformers;
import app.util.Logger;
import text.hash.HashUtils;
import app.net.SignUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TaskStateRequest extends BaseModel {

    /**
     * Fixed tag used for JSON logging and handed to RetryPolicy.
     */
    private final String logTag = "VoiceToSrtTaskStateReq";

    // API接口定义
    private interface TaskStateService {
        @POST("api/v4/taskstate")
        Observable<TaskResponse> postTaskState(@Body RequestBody requestBodyPart);
    }

    /**
     * 查询任务状态
     */
    public Observable<TaskResponse> queryTaskState(AddTaskBean queryTaskReqBean) {
        RequestBody requestBody = buildRequestBody(queryTaskReqBean);
        // flatMap runs before the scheduler transformer and retryWhen, so errors that
        // handleTaskNotFound produces also reach RetryPolicy, and a retry resends the same
        // prebuilt body.
        return ApiServiceManager.getInstance().getRetrofit()
                .create(TaskStateService.class)
                .postTaskState(requestBody)
                .flatMap(response -> handleTaskResponse(queryTaskReqBean, response))
                .compose(SchedulerTransformers.Companion.schedulers())
                .retryWhen(new RetryPolicy(3, 500L, logTag));
    }

    /**
     * 处理任务响应
     */
    private ObservableSource<TaskResponse> handleTaskResponse(AddTaskBean queryTaskReqBean, TaskResponse response) throws Exception {
        int code = response.getCode();

        // Any code other than 50000 and 52500 passes through to the subscriber unchanged.
        switch (code) {
            case 50000:
                return handleTaskOptimizeInProgress(queryTaskReqBean);

            case 52500:
                return handleTaskNotFound(response);

            default:
                return Observable.just(response);
        }
    }

    /**
     * 任务未完成，延时后重新查询
     */
    private ObservableSource<TaskResponse> handleTaskOptimizeInProgress(AddTaskBean queryTaskReqBean) {
        // Observable.timer emits once after three seconds, by default on RxJava's computation
        // scheduler; the nested queryTaskState call brings its own schedulers and retry, and each
        // 50000 answer adds another nested round.
        return Observable.timer(3L, TimeUnit.SECONDS)
                .flatMap(aLong -> queryTaskState(queryTaskReqBean));
    }

    /**
     * 处理任务失败状态
     */
    private Observable<TaskResponse> handleTaskNotFound(TaskResponse response) {
        String statusDetail = response.getStatusdetail();

        // Example: statusdetail "-199" yields an empty message with code -199, "-202709" yields
        // the noVoiceUpload text with code 52500, and any other value, null included, keeps the
        // server message with code 52500.
        if ("-199".equals(statusDetail)) {
            return Observable.error(new ServerException("", -199));
        } else if ("-202709".equals(statusDetail)) {
            // context is not declared in this class, so it comes from BaseModel; it is used only
            // to load the localized text.
            return Observable.error(new ServerException(context.getString(R.string.noVoiceUpload), 52500));
        } else {
            return Observable.error(new ServerException(response.getMessage(), 52500));
        }
    }

    /**
     * 构建请求体
     */
    private RequestBody buildRequestBody(AddTaskBean queryTaskReqBean) {
        Map<String, Object> paramsMap = createBaseParams(queryTaskReqBean);
        String sign = SignUtils.signParams(paramsMap);
        // The map is signed first and datasign added afterward, so the digest does not cover
        // itself.
        paramsMap.put("datasign", HashUtils.md5(sign));

        String json = new Gson().toJson(paramsMap);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new HashMap<>(paramsMap);
        // Only the logged copy drops usertoken; the JSON that is sent keeps it.
        logParams.remove("usertoken");
        Logger.json(logTag, new Gson().toJson(logParams));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 创建基础参数
     */
    private Map<String, Object> createBaseParams(AddTaskBean queryTaskReqBean) {
        Map<String, Object> params = new HashMap<>();
        
        // 任务相关信息
        params.put("tasktag", queryTaskReqBean.getTasktag());
        // ifshowtxt and devicetype are fixed strings that enter the signed map like every other
        // entry.
        params.put("ifshowtxt", "1");
        
        // 产品相关信息
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("deviceid", AppSettings.getInstance().getUuid());
        params.put("devicetype", "android");
        
        // 用户信息
        if (UserSession.getInstance().isLoggedIn()) {
            UserinfoBean userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("account", userInfo.getUsername());
                params.put("usertoken", userInfo.getUsertoken());
            }
        }
        
        // 时间戳
        params.put("timestamp", ServerClock.getInstance().getTimestamp());
        
        return params;
    }
}
