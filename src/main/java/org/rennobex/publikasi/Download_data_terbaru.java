package org.rennobex.publikasi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runnable that fetches one URL on its own thread and passes the result to the caller on the
 * thread that created this object.
 */
public class Download_data_terbaru implements Runnable {

    private String link;

    //listener untuk mengembalikan hasil download
    public download_complete caller;


    //handler untuk menetapkan hasil balikkan
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the creating thread's looper, because the Handler was made without an
            // explicit Looper.
            Bundle bd = msg.getData();
            String message = bd.getString("message");
            caller.get_data_terbaru(message);
        }
    };


    Download_data_terbaru(download_complete caller)
    {
        //define listener yang meng-instansiasi this oject
        this.caller = caller;
    }

    //fungsi utama method ini digunakan untuk mengirimkan sebuah url
    public void download_data_from_link(String url)
    {
        //save url ke local class
        this.link=url;
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        //the main code for downloading data from internet

        //save output
        String data = download(link);

        //return output to main thread

        threadMsg(data);
    }

    //method yang digunakan untuk mengembalikkan hasil download dari secondary thread ke main thread
    private void threadMsg(String data) {
        // Empty text, which is also what every failed download returns, is never delivered, so the
        // listener gets no call on failure.
        if (!data.equals(null) && !data.equals("")){
            Message msg = handler.obtainMessage();
            Bundle bd = new Bundle();
            bd.putString("message",data);
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    //method untuk mendownload file text dari url
    //isi file dikeluarkan dalam bentuk sebuah string
    public static String download(String url) {

        // Every exception is swallowed and turned into "", so callers cannot tell an error from an
        // empty response.
        try {
            String data = "";
            HttpURLConnection urlConnection = null;
            URL apiurl = new URL(url);

            urlConnection = (HttpURLConnection) apiurl
                    .openConnection();

            urlConnection.setRequestProperty("charset", "utf-8");

            // Decoding uses the platform default charset; the "charset" request property has no
            // effect on it.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            StringBuilder sb = new StringBuilder();

            String line = null;
            // Line breaks are lost: each line is appended with no separator, so a two-line body
            // becomes one line.
            while ((line = reader.readLine()) != null){
                sb.append(line);
            }
            reader.close();
            data = sb.toString();

            return data;
        } catch (Exception e) {
            return "";
        }
    }

    //interface untuk mengembalikan data
    public interface download_complete {
        void get_data_terbaru(String resp);
    }


}
