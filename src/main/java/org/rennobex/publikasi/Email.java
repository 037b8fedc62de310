package org.rennobex.publikasi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

//activity yang mengindikasikan form kirim email disertai dengan saran dan kritiknya untuk peningkatan apps

public class Email extends AppCompatActivity {

    public EditText NamaLengkap;
    public EditText NoTelp;
    public EditText Isi;
    public EditText Subjek;

    public Button Kirim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        setTitle("Kontak Kami via Email");

        Kirim = (Button)findViewById(R.id.buttonKirimEmail);
        NamaLengkap = (EditText)findViewById(R.id.editTextEmailNamaPelanggan);
        NoTelp = (EditText) findViewById(R.id.editTextNoTeleponEmail);
        Isi = (EditText)findViewById(R.id.editTextIsi);
        Subjek = (EditText)findViewById(R.id.editTextSubjek);

        // Checks run in this order and only the first one that fails is reported; the email is
        // built only when every check passes.
        Kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //blokir jika pengguna tidak mengisikan nama lengkap
                if (NamaLengkap.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(getApplicationContext(),"Nama lengkap harus diisi!",Toast.LENGTH_SHORT).show();
                }

                //blokir jika pengguna tidak mengisikan no telepon
                else if (NoTelp.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(getApplicationContext(),"No telepon harus diisi!",Toast.LENGTH_SHORT).show();
                }

                //cek kepanjangan karakter nama lengkap, maks = 50 karakter
                else if (NamaLengkap.getText().toString().trim().length()>50)
                {
                    Toast.makeText(getApplicationContext(),"Nama Lengkap hanya boleh 50 karakter!",Toast.LENGTH_SHORT).show();
                }

                //cek kepanjangan karakter No telepon, maks = 15 karakter
                else if (NoTelp.getText().toString().trim().length()>15)
                {
                    Toast.makeText(getApplicationContext(),"No telepon hanya boleh 15 karakter!",Toast.LENGTH_SHORT).show();
                }

                //cek kepanjangan karakter isi isian, maks= 2000 karakter
                else if (Isi.getText().toString().trim().length()>2000)
                {
                    Toast.makeText(getApplicationContext(),"Isi tidak boleh lebih dari 2000 karakter!",Toast.LENGTH_SHORT).show();
                }

                else {
                    //setting format text email yang akan dikirim
                    //pengaturan format judul dari email
                    String text = "Feedback Publikasi LENTERA";
                    text += "\n";
                    text += "Dikirim dari: Android Apps Publikasi LENTERA";
                    text += "\n\n";
                    //ditampilkan nama lengkap
                    text += "Nama: " + NamaLengkap.getText().toString() + "\n";
                    //ditunjukkan nomor telepon
                    text += "Telepon: " + NoTelp.getText();
                    text += "\n\n";
                    //ditampilkan isi pesan
                    text += Isi.getText();
                    text += "\n\n";
                    //tambahkan --
                    text += "--\n";
                    //sertakan signature
                    text += "lentera.example/publikasi";
                    text += "\n";
                    text += "android.lentera.example";

                    //setting email tujuan
                    String[] recipients = {"android@lentera.example"};

                    //buat intent baru lalu kirim email tersebut
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // Intent.setType clears any data set before it, so the "mailto:" URI is
                    // dropped and apps are matched on the text/plain type.
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Publikasi LENTERA");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, text);

                    //jika tidak ada program email di devais pengguna blokir pengiriman
                    try {
                        // The chooser lets the user pick any app that accepts the text;
                        // ActivityNotFoundException is raised when none can handle it.
                        startActivity(Intent.createChooser(emailIntent, "Kirim Email..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(Email.this,"Tidak ada Aplikasi Email yang di install.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's Up/home item closes this screen; every other item is passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
