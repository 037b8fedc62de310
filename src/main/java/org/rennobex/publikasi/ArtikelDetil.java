/*
 * Mutable holder for one article's id, title and body fields.
 */
package org.rennobex.publikasi;

public class ArtikelDetil {
    String nid;
    String title;
    String body;
    public ArtikelDetil(){

    }
}
