package org.rennobex.publikasi;

import android.os.Handler;

/**
 * Fetches a URL on a new thread and hands the body to caller.get_data on the thread that created
 * this object. Each call carries its own URL, so several calls in a row on one object each fetch
 * their own link. An empty body or any failure produces no callback.
 */
public class Download_data {

	public interface download_complete {
		void get_data(String data);
	}
	public download_complete caller;

	/** Built with the no-argument Handler, so the instance must be created on a Looper thread. */
	private final Handler handler = new Handler();

	Download_data(download_complete caller) {
		this.caller = caller;
	}

	public void download_data_from_link(final String link) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String data = Download_data_RH.download(link);
				if (!data.equals("")) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							caller.get_data(data);
						}
					});
				}
			}
		}).start();
	}
}
