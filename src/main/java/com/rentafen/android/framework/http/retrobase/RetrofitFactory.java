/*
 * Creates and caches signed Retrofit service proxies, and subscribes their observables with work
 * on the io scheduler and results on the Android main thread. createDefault and createService both
 * lead into createServiceWithAuth. It builds one OkHttpClient with a BaseNetInterceptor per cache
 * key and stores the proxy in a static map. The request helpers wrap an observable in a subscriber
 * that forwards results to a RequestCallback.
 */
package com.rentafen.android.framework.http.retrobase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.retromodel.BaseDataSubscriber;
import com.rentafen.android.framework.http.retromodel.BaseNetSubscriber;
import com.rentafen.android.framework.http.retromodel.UserDataSubscriber;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

	/**
	 * Shared by all callers and keyed by the string built in createServiceWithAuth. No code here
	 * removes entries.
	 */
	private static Map<String, Object> serviceCache = new HashMap<String, Object>();

	/**
	 * 创建默认使用的Retrofit的Service
	 * @param service
	 * @param <T>
	 * @return
     */
	public static <T> T createDefault(Class<T> service) {
		// createServiceWithAuth turns the empty basePath into "/", so the base URL is the current
		// host plus "/".
		return createService(service, ApiHostUtil.getHost() ,"");
	}

	/**
	 * 创建Retrofit的Service
	 * @param service
	 * @param host
	 * @param basePath
	 * @param <T>
	 * @return
     */
	public static <T> T createService(Class<T> service, String host, String basePath) {
		// Null keys reach BaseNetInterceptor unchanged, and RetroUtil then signs with its default
		// key pair.
		return createServiceWithAuth(service, host, basePath, null, null);
	}

	/**
	 * 带认证信息的 创建 retrofit
	 * @param service
	 * @param host
	 * @param basePath
	 * @param apiKey
	 * @param privateKey
	 * @param <T>
     * @return
     */
	public static <T> T createServiceWithAuth(Class<T> service, String host, String basePath, String apiKey, String privateKey) {
		// The cache key covers the host, basePath, apiKey and privateKey passed now.
		String cacheKey = cacheKey(service) + "|" + host + "|" + basePath + "|" + apiKey + "|" + privateKey;
		// The key is built from the raw arguments before defaults are applied. So createService(X,
		// "", "") and a call naming the current host with "/" give two separate instances.
		Object instance = serviceCache.get(cacheKey);
		if (instance == null) {
			host = TextUtils.isEmpty(host) ? ApiHostUtil.getHost() : host;
			basePath = TextUtils.isEmpty(basePath) ? "/" : basePath;

			// Retrofit rejects a base URL that does not end in '/', so host plus basePath must end
			// with a slash. The interceptor gets host and basePath separately so it can cut them
			// off request URLs.
			Retrofit retrofit = buildRetrofit(host + basePath, new BaseNetInterceptor(host, basePath, apiKey, privateKey), GsonConverterFactory.create());
			instance = retrofit.create(service);
			serviceCache.put(cacheKey, instance);
		}
		return (T) instance;
	}

	private static String cacheKey(Class clz) {
		// It includes the current ApiHostUtil host, so after a host change later calls build new
		// services while the old ones stay cached.
		return ApiHostUtil.getHost() + clz.getName();
	}

	private static Retrofit buildRetrofit(String host, Interceptor interceptor, Converter.Factory jsonConverterFactory) {

		// Each service gets its own client and pool, with up to 8 idle connections kept for 20
		// seconds and 20-second connect, read and write timeouts.
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
				.connectTimeout(20, TimeUnit.SECONDS)		//超时时间
				.readTimeout(20, TimeUnit.SECONDS)		//超时时间
				.writeTimeout(20, TimeUnit.SECONDS)		//超时时间
				.connectionPool(new ConnectionPool(8, 20, TimeUnit.SECONDS));		//设置连接池

		if (interceptor != null) {
			httpClientBuilder.addInterceptor(interceptor);
		}
		OkHttpClient client = httpClientBuilder.build();

		return new Retrofit.Builder()
				.client(client)
				.addConverterFactory(jsonConverterFactory)		//转换器工厂
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(host)
				.build();
	}

	public static <T extends BaseResult> void subscribe(Observable<T> observable, BaseNetSubscriber<T> subscriber) {
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}



	/**
	 * fragment（允许订阅）的请求
	 * @param fragment
	 * @param observable
	 * @param callback
	 * @param <T>
     */
	public static <T extends BaseResult> void requestForFragment(Fragment fragment, Observable<T> observable, RequestCallback<T> callback) {
		UserDataSubscriber<T> subscriber = new UserDataSubscriber(fragment, callback);
		// The observable is set on the subscriber before subscribing, so it is already present
		// when onSubscribe runs.
		subscriber.setObservable(observable);
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 *  activity（允许订阅）的请求
	 * @param activity
	 * @param observable
	 * @param callback
	 * @param <T>
     */
	public static <T extends BaseResult> void requestForActivity(FragmentActivity activity, Observable<T> observable, RequestCallback<T> callback) {
		UserDataSubscriber<T> subscriber = new UserDataSubscriber(activity, callback);
		subscriber.setObservable(observable);
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 通用（允许订阅）
	 * @param observable
	 * @param requestCallback
	 * @param <T>
     */
	public static <T extends BaseResult> void request(Observable<T> observable, final RequestCallback<T> requestCallback) {
		BaseDataSubscriber<T> subscriber = new BaseDataSubscriber<T>() {
			@Override
			public void onSuccess(T result) {
				// A null callback is allowed; each forwarding step checks for it and otherwise
				// does nothing.
				if(requestCallback != null) {
					requestCallback.onSuccess(result);
				}
			}

			@Override
			public void notifyFailure(ErrorInfo info) {
				if(requestCallback != null) {
					requestCallback.onError(info);
				}
			}

			@Override
			public void onSubscribe(Disposable d) {
				// The base subscriber's handling of the disposable runs before onStart reaches the
				// callback.
				super.onSubscribe(d);
				if(requestCallback != null) {
					requestCallback.onStart();
				}
			}

		};

		subscriber.setObservable(observable);
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
}
