/*
 * Reads the body of a URL on a freshly started thread and passes it to get_data_berita on the
 * thread that created this object. The link field carries the URL from download_data_from_link to
 * run. threadMsg wraps the text in a Message under the key "message", and handleMessage unpacks it
 * for the caller. Empty or failed downloads are silently dropped.
 */
package org.rennobex.publikasi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download_data_berita implements Runnable {
	private String link;
	
	public interface download_complete {
		void get_data_berita(String data);
	}
	public download_complete caller;
 
	Download_data_berita(download_complete caller) {
		this.caller = caller;
	}
	public void download_data_from_link(String link){
		this.link = link;
		new Thread(this).start();
	}
 
	@Override
	public void run() {
		threadMsg(download(link));
	}
 
	private void threadMsg(String msg) {
		
		if (!msg.equals(null) && !msg.equals("")) {
 
			Message msgObj = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("message", msg);
 
			msgObj.setData(b);
			handler.sendMessage(msgObj);
		}
	}
	
	/**
	 * Delivery goes through this Handler so that get_data_berita runs on the creating thread's
	 * Looper instead of the worker thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
 
			String jsonResponse = msg.getData().getString("message");
 
                caller.get_data_berita(jsonResponse);
             
            }
 
	};
 
	public static String download(String urlString) {
		
		StringBuilder result = null;
		
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestProperty("charset", "utf-8");
			
			BufferedReader reader = 
					new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line = "";
			result = new StringBuilder();
			// The lines are appended without their breaks, so a multi-line body arrives as a
			// single line.
			while((line= reader.readLine())!=null){
				result.append(line);
			}
			
			reader.close();
		} catch (Exception ex) {
			return "";
		}
		return result.toString();
	}
 
}
