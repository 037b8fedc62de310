/*
 * Mutable holder for one article list entry, filled field by field.
 */
package org.rennobex.publikasi;

public class Artikel {
    String nid;
    String Judul;
    String namapublikasi;
    String thumbnail_url;
    String tanggal;
    public Artikel(){

    }
}
