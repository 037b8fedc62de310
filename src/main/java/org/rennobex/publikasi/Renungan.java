/*
 * Data holder for one entry; every field defaults to an empty string rather than null.
 * ListRenungan.get_data fills only id, judul, ayat, tanggal and jenis_renungan.
 */
package org.rennobex.publikasi;

public class Renungan {
    String id = "";
    String jenis_renungan = "";
    String tanggal = "";
    String ayat = "";
    String judul = "";
    String isi = "";
    String pengantar = "";
    String url = "";
    String ayat_teks = "";
    String nats_ayat = "";
    String nats_isi = "";
    String ayat_setahun = "";
    String catatan_kaki = "";
    String refleksi = "";


}
