/*
 * Subscription form where the user enters name, email and phone and ticks any of 22 publication
 * checkboxes. A tap on the button checks the fields in a fixed order and stops at the first
 * failure with a toast. If every check passes, it builds a plain-text message that lists each
 * ticked publication. It then hands the message to GMailSender on a new thread, so the click
 * handler returns without waiting for the send, and finally opens MainActivity. The public fields
 * are filled in onCreate and read only inside the click listener, so they are set before any
 * click.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

//kelas yang mirip dengan kelas email.java hanya disini pengguna akan memilih langanan dari publikasi yang ada
public class Langganan extends AppCompatActivity {

    //detil public class
    public CheckBox RH;
    public CheckBox SH;
    public CheckBox ROC;
    public CheckBox BinaAnak;
    public CheckBox BinaSiswa;
    public CheckBox BioKristi;
    public CheckBox Buku;
    public CheckBox Humor;
    public CheckBox JEMMI;
    public CheckBox Konsel;
    public CheckBox Leadership;
    public CheckBox Penulis;
    public CheckBox Reformed;
    public CheckBox Wanita;
    public CheckBox ICW;
    public CheckBox Kisah;
    public CheckBox BeritaYLSA;
    public CheckBox BeritaPesta;
    public CheckBox Doa;
    public CheckBox Kados;
    public CheckBox DoaEmpatPuluhHari;
    public CheckBox OpenDoors;

    public EditText NamaLengkap;
    public EditText Email;
    public EditText NoTelp;

    public Button Berlangganan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langganan);
        setTitle("Berlangganan Publikasi");

        // The lookups must come after setContentView because findViewById searches the inflated
        // layout; called earlier, each would return null and the listener below would fail.
        Berlangganan = (Button)findViewById(R.id.buttonberlangganan);
        NamaLengkap = (EditText)findViewById(R.id.editTextNamaPelanggan);
        NoTelp = (EditText) findViewById(R.id.editTextNoTelepon);
        Email = (EditText)findViewById(R.id.editTextEmailLangganan);
        RH = (CheckBox)findViewById(R.id.checkBoxRH);
        SH = (CheckBox)findViewById(R.id.checkBoxSH);
        ROC = (CheckBox)findViewById(R.id.checkBoxROC);
        BinaAnak = (CheckBox)findViewById(R.id.checkBoxEBinaAnak);
        BinaSiswa = (CheckBox)findViewById(R.id.checkBoxEBinaSiswa);
        BioKristi = (CheckBox)findViewById(R.id.checkBoxBioKristi);
        Buku = (CheckBox)findViewById(R.id.checkBoxeBuku);
        Humor = (CheckBox)findViewById(R.id.checkBoxeHumor);
        JEMMI = (CheckBox)findViewById(R.id.checkBoxeJemmi);
        Konsel = (CheckBox)findViewById(R.id.checkBoxeKonsel);
        Leadership = (CheckBox)findViewById(R.id.checkBoxeLeadership);
        Penulis = (CheckBox)findViewById(R.id.checkBoxePenulis);
        Reformed = (CheckBox)findViewById(R.id.checkBoxeReformed);
        Wanita = (CheckBox)findViewById(R.id.checkBoxeWanita);
        ICW = (CheckBox)findViewById(R.id.checkBoxICW);
        Kisah = (CheckBox)findViewById(R.id.checkBoxKisah);
        BeritaYLSA= (CheckBox) findViewById(R.id.checkBoxBeritaYlsa);
        BeritaPesta = (CheckBox)findViewById(R.id.checkBoxBeritaPesta);
        Doa = (CheckBox)findViewById(R.id.checkBoxDoa);
        Kados = (CheckBox)findViewById(R.id.checkBoxKados);
        DoaEmpatPuluhHari = (CheckBox)findViewById(R.id.checkBoxEmpatPuluhHari);
        OpenDoors = (CheckBox)findViewById(R.id.checkBoxOpenDoors);

        Berlangganan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //blokir tombol jika pengguna tidak mengisikan nama lengkap
                if (NamaLengkap.getText().toString().trim().isEmpty())
                {
                    // The checks run top to bottom and the first one that fails wins, so an empty
                    // email reports that it is required rather than a format error. Each check
                    // trims the text, so a field holding only spaces counts as empty.
                    Toast.makeText(getApplicationContext(),"Nama lengkap harus diisi!",Toast.LENGTH_SHORT).show();
                }

                //blokir tombol jika pengguna tidak mengisikan email untuk langganan mereka
                else if (Email.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(getApplicationContext(),"Alamat email harus diisi!",Toast.LENGTH_SHORT).show();
                }

                //blokir tombol jika pengguna tidak mengisikan no telepon
                else if (NoTelp.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(getApplicationContext(),"No telepon harus diisi!",Toast.LENGTH_SHORT).show();
                }

                //blok jika email yang dimasukkan invalid
                else if (!Email.getText().toString().trim().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$"))
                {
                    Toast.makeText(getApplicationContext(),"Email tidak valid!",Toast.LENGTH_SHORT).show();
                }

                //blokir jika pengguna tidak mencentang paling tidak 1 publikasi untuk berlangganan
                else if (!RH.isChecked() && !SH.isChecked() && !ROC.isChecked() && !BinaAnak.isChecked()
                        && !BinaSiswa.isChecked() && !BioKristi.isChecked() && !Buku.isChecked()
                        && !Humor.isChecked() && !JEMMI.isChecked() && !Konsel.isChecked()
                        && !Leadership.isChecked() && !Penulis.isChecked() && !Reformed.isChecked()
                        && !Wanita.isChecked() && !ICW.isChecked() && !Kisah.isChecked() && !Doa.isChecked()
                        && !OpenDoors.isChecked() && !DoaEmpatPuluhHari.isChecked() && !Kados.isChecked()
                        && !BeritaPesta.isChecked() && !BeritaYLSA.isChecked())
                {
                    // This is reached only when all 22 boxes are unchecked; ticking any single box
                    // lets the form pass.
                    Toast.makeText(getApplicationContext(),"Silahkan memilih salah satu publikasi untuk berlangganan!",Toast.LENGTH_SHORT).show();
                }

                else {
                    //setting format text email yang akan dikirim
                    //pengaturan format judul dari email
                    String text = "Berlangganan Publikasi LENTERA";
                    text += "\n";
                    text += "Dikirim dari: Android Apps Publikasi LENTERA";
                    text += "\n\n";
                    //ditampilkan nama lengkap
                    text += "Nama: " + NamaLengkap.getText().toString() + "\n";
                    // The message embeds the raw field text, not the trimmed values tested above,
                    // so leading and trailing spaces carry into it.
                    text += "Email: " + Email.getText() + "\n";
                    text += "Telepon: " + NoTelp.getText();
                    text += "\n\n";
                    text += "Publikasi yang dipilih:\n";

                    //tambahkan nama publikasi yang dicentang pengguna
                    if (RH.isChecked() == true)
                        text += "- e-RH (Renungan Harian)\n";

                    // Each ticked box appends one "- name" line. The order of these checks, not
                    // the layout order, sets the order of the list: ticking SH and then RH still
                    // puts the e-RH line first.
                    if (SH.isChecked() == true)
                        text += "- e-SH (Santapan Harian)\n";

                    if (ROC.isChecked() == true)
                        text += "- Renungan Oswald Chambers\n";

                    if (BinaAnak.isChecked() == true)
                        text += "- e-BinaAnak\n";

                    if (BinaSiswa.isChecked() == true)
                        text += "- e-BinaSiswa\n";

                    if (BioKristi.isChecked() == true)
                        text += "- Bio-Kristi\n";

                    if (Buku.isChecked() == true)
                        text += "- e-Buku\n";

                    if (Humor.isChecked() == true)
                        text += "- e-Humor\n";

                    if (JEMMI.isChecked() == true)
                        text += "- e-JEMMi/MISI\n";

                    if (Konsel.isChecked() == true)
                        text += "- e-Konsel\n";

                    if (Leadership.isChecked() == true)
                        text += "- e-Leadership\n";

                    if (Penulis.isChecked() == true)
                        text += "- e-Penulis\n";

                    if (Reformed.isChecked() == true)
                        text += "- e-Reformed\n";

                    if (Wanita.isChecked() == true)
                        text += "- e-Wanita\n";

                    if (ICW.isChecked() == true)
                        text += "- ICW - Buletin Internet\n";

                    if (Kisah.isChecked() == true)
                        text += "- KISAH\n";

                    if (Doa.isChecked() == true)
                        text += "- e-Doa\n";

                    if (OpenDoors.isChecked() == true)
                        text += "- Open Doors - Pokok Doa\n";

                    if (DoaEmpatPuluhHari.isChecked() == true)
                        text += "- 40 Hari Doa\n";

                    if (Kados.isChecked() == true)
                        text += "- KADOS - Pokok Doa\n";

                    if (BeritaYLSA.isChecked() == true)
                        text += "- Berita YLLT\n";

                    if (BeritaPesta.isChecked() == true)
                        text += "- Berita PESTA\n";

                    // Two more newlines follow the list, whose last entry already ends in a
                    // newline, so a blank gap sits before the "--" signature block.
                    text += "\n\n";
                    //tambahkan --
                    text += "--\n";
                    //sertakan signature
                    text += "lentera.example/publikasi";
                    text += "\n";
                    text += "android.lentera.example";

                    // The text is copied into a final local because the anonymous Runnable below
                    // can only capture final locals, and text is reassigned many times above.
                    final String themessage=text;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The sender is built and used entirely on the worker thread, so
                                // an exception from either the constructor or sendMail reaches the
                                // catch below.
                                GMailSender sender = new GMailSender("noreply@lentera.example","YOUR_PASSWORD");
                                sender.sendMail("Berlangganan Publikasi LENTERA",   //subject
                                        themessage,   //body
                                        "noreply@lentera.example",   //sender
                                        "berlangganan@lentera.example"     //receiver
                                        );
                            } catch (Exception e) {
                                //toast hanya boleh ditampilkan dari main thread
                                final String error = String.valueOf(e.getMessage());
                                // String.valueOf turns a null exception message into the text
                                // "null", so the toast always has a non-null string to show.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                    // This toast runs as soon as start() returns, without waiting for the worker
                    // thread.
                    Toast.makeText(getApplicationContext(),"Email berlangganan telah dikirim!",Toast.LENGTH_SHORT).show();

                    // Opens MainActivity with an explicit intent; this activity does not call
                    // finish() here.
                    Intent intent = new Intent();
                    intent.setClass(Langganan.this,MainActivity.class);
                    startActivity(intent);

                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up button closes this form; the item is still passed on to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
