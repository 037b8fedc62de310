package org.rennobex.publikasi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runnable that downloads one URL on a new worker thread and hands the text back to the caller
 * through the handler below.
 */
public class Download_data_feature implements Runnable {

    private String link;

    //listener untuk mengembalikan hasil download
    public download_complete caller;


    //handler untuk menetapkan hasil balikkan
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler made with no Looper binds to the thread that created this object, so the
            // listener runs on that thread, not on the worker.
            Bundle bd = msg.getData();
            String message = bd.getString("message");
            caller.get_data_feature(message);
        }
    };


    Download_data_feature(download_complete caller)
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
        // download() returns "" on any failure, so failed or empty downloads never reach the
        // listener.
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

        // Any exception, including a malformed URL, network errors or an HTTP error status, makes
        // this return "" instead of throwing.
        try {
            String data = "";
            HttpURLConnection urlConnection = null;
            URL apiurl = new URL(url);

            urlConnection = (HttpURLConnection) apiurl
                    .openConnection();

            urlConnection.setRequestProperty("charset", "utf-8");

            // The reader decodes with the platform default charset; the "charset" request header
            // does not change how the response is decoded.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            StringBuilder sb = new StringBuilder();

            String line = null;
            // readLine drops line terminators and nothing is added back, so a body "a\nb" comes
            // back as "ab".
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
        void get_data_feature(String resp);
    }


}
