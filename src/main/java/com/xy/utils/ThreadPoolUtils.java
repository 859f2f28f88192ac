/*
 * Runs background work on one shared ThreadPoolExecutor and offers a base Runnable whose phases
 * report to the main thread through message codes.
 */
package com.xy.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {

	private ThreadPoolUtils() {

	}

	private static int corePoolSize = 3;// 核心线程数
	private static int maxPoolSize = 10;// 最大线程数
	/**
	 * Passed with TimeUnit.SECONDS below, so idle threads beyond the three core ones wait 2000
	 * seconds before ending.
	 */
	private static int keepAliveMillis = 2000;// 线程的空闲时间
	/**
	 * Holds 5 tasks. With 3 core threads busy, new tasks queue; a full queue adds threads up to
	 * 10. With 10 running and 5 queued, a 16th task makes execute throw
	 * RejectedExecutionException.
	 */
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(5);// 阻塞队列
	private static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger();

		public Thread newThread(Runnable r) {
			return new Thread(r, "XYThreadPool thread:" + threadNumber.getAndIncrement());
		}
	};// 线程工厂
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis,
			TimeUnit.SECONDS, workQueue, threadFactory);

	public static void execute(Runnable r) {
		executor.execute(r);
	}

	/**
	 * Calls onPreExecute on the main thread and doInBackground on the worker; a subclass sends 1,
	 * 2 (progress text in obj) or 3 through handler to trigger the matching callback.
	 */
	public static abstract class ThreadPoolRunnable implements Runnable {
		private boolean running = false;

		public abstract void onPreExecute();

		public abstract void onProgress(int progress);

		public abstract void onCancelled();

		public abstract void onPostExecute();

		public abstract void doInBackground();

		Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					onPreExecute();
					break;
				case 1:
					running = false;
					onPostExecute();
					break;
				case 2:
					// obj must be a non-null value whose text parses as an int, otherwise this
					// throws on the main thread.
					int progress = Integer.parseInt(msg.obj.toString());
					onProgress(progress);
					break;
				case 3:
					onCancelled();
					break;

				}

				return false;
			}
		});

		@Override
		public void run() {
			// Stays true from the first run until message 1 is handled, so running the same
			// instance again before then does nothing. onPreExecute is only posted, so it may run
			// after doInBackground has begun.
			if (!running) {
				running = true;
				handler.sendEmptyMessage(0);
				doInBackground();
			}
		}

	}

}
