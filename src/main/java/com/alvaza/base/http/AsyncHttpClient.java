/*
 * Runs HTTP POST requests off the calling thread. Each public send method wraps its URL and body
 * in an ExtUriRequest, and execute submits an HttpRequestTask carrying the shared OkHttpClient to
 * a bounded thread pool. The returned Future is remembered weakly under the caller's Context.
 * cancelRequests can then cancel every tracked request of one Context, and shutdown can cancel all
 * of them. Per-request header pairs travel as the params list straight to the task.
 */
package com.alvaza.base.http;

import android.content.Context;

import okhttp3.OkHttpClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步网络请求
 *
 * @see AsyncHttpResponseHandler
 */
public class AsyncHttpClient {

    /**
     * Pool sizing follows ThreadPoolExecutor rules: the first 10 concurrent tasks each get a core
     * thread, the next 8 wait in the bounded queue, and only then are up to 5 extra threads
     * started. With 10 running, 8 queued and 5 extra busy, a 24th task is rejected by the default
     * abort policy. keepAliveTime is read in seconds where the pool is built, so extra threads
     * idle 5000 seconds before ending.
     */
    private final int corePoolSize = 10;
    private final int maximumPoolSize = 15;
    private final int keepAliveTime = 5000;
    private final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(8);
    /**
     * 线程工厂的线程计数器
     */
    private final AtomicInteger threadCount = new AtomicInteger();
    /**
     * Gives each pool thread a distinct name ending in the counter value taken before the
     * increment, so the first is suffixed thread:0 and the next thread:1.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {
        public Thread newThread(Runnable r) {
            return new Thread(
                    r,
                    "com.alvaza.base.http.AsyncHttpClient thread:"
                            + threadCount.getAndIncrement()
            );
        }
    };
    /**
     * Common header pairs; setHeader empties and refills this list, and getHeader hands out this
     * same list object rather than a copy.
     */
    private ArrayList<NameValuePair> headers = new ArrayList<>();
    /**
     * 线程池
     */
    private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
            TimeUnit.SECONDS, workQueue, threadFactory);
    /**
     * 请求的结果列表
     */
    private final Map<Context, List<WeakReference<Future<?>>>> requestFutures = new WeakHashMap<>();
    private OkHttpClient httpClient;

    public AsyncHttpClient() {
        // One OkHttpClient with 20 second connect, read and write timeouts is built here and
        // handed to every task, so all requests share its connection pool and limits.
        httpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 发送post请求
     *
     * @param context         上下文
     * @param uri             请求地址
     * @param responseHandler 异步处理
     * @param params          请求头
     * @param values          请求参数
     */
    public void AsyncPost(Context context, String uri,
                          AsyncHttpResponseHandler responseHandler,
                          ArrayList<NameValuePair> params, NameValuePair... values) {
        // The varargs pairs become the request parameters, while params is passed on as the
        // per-request header list.
        execute(context, params, new ExtUriRequest(uri, values), responseHandler);
    }


    public void AsyncPostJson(Context context, String uri, ArrayList<NameValuePair> params,
                              AsyncHttpResponseHandler responseHandler,
                              String json) {
        // The json string is carried as body text; ExtRequstHttp sends it as JSON only when it
        // contains both braces.
        execute(context, params, new ExtUriRequest(uri, json), responseHandler);
    }

    /**
     * 取消请求
     *
     * @param context               上下文
     * @param mayInterruptIfRunning 是否中断正在执行的请求
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        try {
            if (null == context) {
                return;
            }
            // Futures are held weakly, so a reference may already be cleared and is then skipped;
            // each live one is cancelled, interrupting a running task only if
            // mayInterruptIfRunning is true.
            List<WeakReference<Future<?>>> requestList = requestFutures.get(context);
            if (null != requestList) {
                for (WeakReference<Future<?>> ref : requestList) {
                    Future<?> request = ref.get();
                    if (request != null) {
                        if (request instanceof HttpRequestTask) {
                            ((HttpRequestTask) request).cancelCall();
                            threadPool.remove((HttpRequestTask) request);
                        }
                        request.cancel(mayInterruptIfRunning);
                    }
                }
            }
            // The Context's entry is dropped after cancelling, even when it had none, so a later
            // cancel for the same Context finds nothing; any exception is printed and swallowed.
            requestFutures.remove(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公共的头信息
     */
    public ArrayList<NameValuePair> getHeader() {
        return headers;
    }

    public OkHttpClient getRdHttpClient() {
        return httpClient;
    }

    /**
     * 发送请求
     *
     * @param context         上下文
     * @param uri             请求地址
     * @param httpParams      表单参数
     * @param requestParam    请求参数(json格式)
     * @param params          请求头
     * @param responseHandler 异步处理
     */
    public void sendRequest(Context context, String uri,
                            ArrayList<NameValuePair> httpParams,
                            String requestParam,
                            ArrayList<NameValuePair> params,
                            AsyncHttpResponseHandler responseHandler) {
        // Form pairs and a string body can both be set; if the string is non-empty,
        // ExtRequstHttp's later post call replaces the form body.
        ExtUriRequest extUriRequest = new ExtUriRequest(uri, requestParam);
        extUriRequest.setFormData(httpParams);
        execute(context, params, extUriRequest, responseHandler);
    }

    /**
     * 设置公共的头信息
     *
     * @param values 头信息
     */
    public void setHeader(NameValuePair... values) {
        // Replaces rather than appends: a null varargs array leaves the header list empty.
        headers.clear();
        if (null != values) {
            for (NameValuePair nameValuePair : values) {
                headers.add(nameValuePair);
            }
        }
    }

    /**
     * 设置公共的头信息
     *
     * @param values 参数
     */
    public void setHeader(ArrayList<NameValuePair> values) {
        headers.clear();
        if (null != values) {
            int size = values.size();
            for (int i = 0; i < size; i++) {
                headers.add(values.get(i));
            }
        }
    }

    /**
     * 释放资源
     */
    public void shutdown() {
        // Walks every Context's list and cancels each still-reachable future with interruption; an
        // exception during the walk is printed, and the map is cleared afterwards either way.
        Set<Map.Entry<Context, List<WeakReference<Future<?>>>>> entrySet = requestFutures
                .entrySet();
        try {
            Iterator<Map.Entry<Context, List<WeakReference<Future<?>>>>> it = entrySet
                    .iterator();
            while (it.hasNext()) {
                Map.Entry<Context, List<WeakReference<Future<?>>>> entry = it.next();
                List<WeakReference<Future<?>>> requestList = entry.getValue();
                for (WeakReference<Future<?>> ref : requestList) {
                    Future<?> request = ref.get();
                    if (request != null) {
                        if (request instanceof HttpRequestTask) {
                            ((HttpRequestTask) request).cancelCall();
                            threadPool.remove((HttpRequestTask) request);
                        }
                        request.cancel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestFutures.clear();
    }

    private void execute(Context context, ArrayList<NameValuePair> params,
                         ExtUriRequest uriRequest,
                         AsyncHttpResponseHandler responseHandler) {
        HttpRequestTask task = new HttpRequestTask(httpClient, params, uriRequest,
                responseHandler);
        // When both the pool and its queue are full, submit throws RejectedExecutionException to
        // the caller before anything is tracked.
        Future<?> request = threadPool.submit(task);
        // A null context means the request is never tracked, so neither cancelRequests nor
        // shutdown can reach it.
        if (context != null) {
            List<WeakReference<Future<?>>> requestList = requestFutures
                    .get(context);
            if (null == requestList) {
                requestList = new LinkedList<>();
                requestFutures.put(context, requestList);
            }
            // Only a weak reference is stored, so a finished Future that nothing else holds can be
            // collected without pruning this list.
            requestList.add(new WeakReference<>(request));
        }
    }


    public void AsyncPost(Context context, String uri,
                          AsyncHttpResponseHandler responseHandler,
                          ArrayList<NameValuePair> params, HashMap<String, String> values) {
        execute(context, params, new ExtUriRequest(uri, values), responseHandler);
    }

    public void AsyncPost(Context context, String uri,
                          AsyncHttpResponseHandler responseHandler,
                          ArrayList<NameValuePair> params,
                          ArrayList<NameValuePair> values) {
        execute(context, params, new ExtUriRequest(uri, values), responseHandler);
    }

}
