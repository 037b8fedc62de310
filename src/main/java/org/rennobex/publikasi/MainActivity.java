/*
 * Runs the app's main screen: a toolbar with search, a navigation drawer of publications and a
 * four-tab pager whose pages load article and devotional lists as JSON. onCreate seeds or reads a
 * "True" flag per publication in the settings preferences, hides drawer items to match and copies
 * each flag into one of the static strings a to u as "1" or "0"; onResume repeats that pass.
 * PlaceholderFragment builds request URLs from those static flags, hands them to the Download_data
 * helpers and receives replies through its get_data methods, which fill Artikel and Renungan lists
 * and notify the adapters. Returning from Setelan restarts the activity.
 */
package org.rennobex.publikasi;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for drawer item clicks, search text, search focus and search close, so
 * every one of those events lands in a method of this class and not in anonymous handlers.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, View.OnFocusChangeListener,SearchView.OnCloseListener
{
    /**
     * Name of the private preferences file that holds every publication flag and the first-run
     * marker; every read and write in this class goes through this one file.
     */
    public static final String PREFS_NAME = "settings";
    /**
     * Each of the 21 publication keys, from e_RH down to Kisah, holds "True" when that publication
     * is enabled; any other stored string counts as disabled. In declaration order they pair with
     * the static flags a to u, so e_RH drives a and Kisah drives u.
     */
    public static final String e_RH = "eRH_Key";
    public static final String e_SH = "eSH_Key";
    public static final String PESTA = "PESTA_Key";
    public static final String YLSA = "YLSA_Key";
    public static final String BinaAnak = "BinaAnak_Key";
    public static final String BinaSiswa = "BinaSiswa_Key";
    public static final String BioKristi = "BioKristi_Key";
    public static final String eBuku = "eBuku_Key";
    public static final String eHumor = "eHumor_Key";
    public static final String eJEMMi = "eJEMMi_Key";
    public static final String eKonsel = "eKonsel_Key";
    public static final String eLeadership = "eLeadership_Key";
    public static final String ePenulis = "ePenulis_Key";
    public static final String eReformed = "eReformed_Key";
    public static final String eWanita = "eWanita_Key";
    public static final String ICW = "ICW_Key";
    public static final String eDoa = "eDoa_Key";
    public static final String OpenDoors = "OpenDoors_Key";
    public static final String EmpatPuluhHariDoa = "EmpatPuluhHariDoa_Key";
    public static final String Kados = "Kados_Key";
    public static final String Kisah = "Kisah_Key";
    /**
     * Written as "Small" on first run; this class never reads it back.
     */
    public static final String fontsize = "Font_Key";
    /**
     * Absence of this key, meaning getString returns the null default, is what marks a first
     * launch in onCreate.
     */
    public static final String FirstTime = "FirstTime_Key";
    /**
     * Supplies the four tab pages to mViewPager; kept as a field but used only during onCreate.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Reassigned in onResume as well, so it always refers to the preferences as last opened.
     */
    public SharedPreferences settings;
    /**
     * Filled by onQueryTextSubmit with the encoded search request and passed on to ListArtikel in
     * the intent extra "url".
     */
    public String url;
    private ViewPager mViewPager;
    /**
     * The static strings a to u each hold "1" or "0" mirroring one publication preference (a for
     * e_RH, b for e_SH and so on to u for Kisah). They are static so PlaceholderFragment can read
     * them as MainActivity.a and so on when it builds query strings, where each is sent under the
     * parameter of the same letter.
     */
    public static String a;
    public static String b;
    public static String c;
    public static String d;
    public static String e;
    public static String f;
    public static String g;
    public static String h;
    public static String i;
    public static String j;
    public static String k;
    public static String l;
    public static String m;
    public static String n;
    public static String o;
    public static String p;
    public static String q;
    public static String r;
    public static String s;
    public static String t;
    public static String u;
    /**
     * Hidden while the search field is open or focused and shown again when it closes or loses
     * focus.
     */
    public ImageView mylogo;
    /**
     * Kept as a field because onCreate and onResume both toggle its menu items' visibility.
     */
    public NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar must become the support action bar before the drawer toggle below is
        // created, since the toggle draws its icon on this toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //ini agar kitaTAB reply terbentuk
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The ViewPager asks the adapter for pages through getItem, which turns position 0 to 3
        // into section numbers 1 to 4.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per adapter page, using getPageTitle for the labels.
        // Icons can only be set after this call, and getTabAt(3) needs getCount to return at least
        // 4, otherwise it yields null.
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.getTabAt(0).setIcon(R.drawable.home);
        tabLayout.getTabAt(1).setIcon(R.drawable.terbaru);
        tabLayout.getTabAt(2).setIcon(R.drawable.berdoa);
        tabLayout.getTabAt(3).setIcon(R.drawable.berita);

        // Blanks the activity title so the toolbar shows no text beside the logo view.
        setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon; syncState makes the icon
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the drawer icons in their own drawable colours instead of tinting
        // them.
        navigationView.setItemIconTintList(null);

        mylogo = (ImageView) findViewById(R.id.yourlogo);
        // The same PREFS_NAME file is opened again in onResume.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // First launch: FirstTime is written only inside this branch, so on every later launch the
        // else branch runs instead.
        if (settings.getString(FirstTime,null) == null)
            {
            // Enables all 21 publications by writing "True" for each key, then sets FirstTime so
            // this branch never runs again.
            SharedPreferences.Editor K_editor = settings.edit();
            K_editor.putString(e_RH, "True");
            K_editor.putString(e_SH, "True");
            K_editor.putString(PESTA, "True");
            K_editor.putString(YLSA, "True");
            K_editor.putString(BinaAnak, "True");
            K_editor.putString(BinaSiswa, "True");
            K_editor.putString(BioKristi, "True");
            K_editor.putString(eBuku, "True");
            K_editor.putString(eHumor, "True");
            K_editor.putString(eJEMMi, "True");
            K_editor.putString(eKonsel, "True");
            K_editor.putString(eLeadership, "True");
            K_editor.putString(ePenulis, "True");
            K_editor.putString(eReformed, "True");
            K_editor.putString(eWanita, "True");
            K_editor.putString(ICW, "True");
            K_editor.putString(eDoa, "True");
            K_editor.putString(OpenDoors, "True");
            K_editor.putString(EmpatPuluhHariDoa, "True");
            K_editor.putString(Kados, "True");
            K_editor.putString(Kisah, "True");
            K_editor.putString(FirstTime, "True");
            K_editor.putString(fontsize, "Small");
            // commit writes synchronously, so the values are stored before onResume, which follows
            // onCreate, reads them back with getString.
            K_editor.commit();

            // The flags are set straight to "1" to match the "True" values just written. Drawer
            // visibility is not touched here; onResume applies it right after.
            a="1";
            b="1";
            c ="1";
            d ="1";
            e ="1";
            f ="1";
            g ="1";
            h ="1";
            i ="1";
            j ="1";
            k ="1";
            l ="1";
            m ="1";
            n ="1";
            o ="1";
            p ="1";
            q ="1";
            r ="1";
            s ="1";
            t ="1";
            u ="1";
            }
         else //tidak kosong alias sudah ada data
            {
            // Each block compares one stored value with "True": a match shows the drawer item and
            // stores "1", anything else hides it and stores "0". Example: e_RH saved as "False"
            // hides the e_RH item and sets a to "0", so the home tab later sends a=0.
            if (settings.getString(e_RH,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_RH).setVisible(true);
                a="1";
                }
             else
                {
                navigationView.getMenu().findItem(R.id.e_RH).setVisible(false);
                a="0";
                }
            if (settings.getString(e_SH,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_SH).setVisible(true);
                b="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_SH).setVisible(false);
                b="0";
                }
            if (settings.getString(PESTA,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.BeritaPesta).setVisible(true);
                c ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.BeritaPesta).setVisible(false);
                c ="0";
                }
            if (settings.getString(YLSA,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.BeritaYLSA).setVisible(true);
                d ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.BeritaYLSA).setVisible(false);
                d ="0";
                }
            if (settings.getString(BinaAnak,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_BinaAnak).setVisible(true);
                e ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_BinaAnak).setVisible(false);
                e ="0";
                }
            if (settings.getString(BinaSiswa,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_BinaSiswa).setVisible(true);
                f ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_BinaSiswa).setVisible(false);
                f ="0";
                }
            if (settings.getString(BioKristi,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.BioKristi).setVisible(true);
                g ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.BioKristi).setVisible(false);
                g ="0";
                }
            if (settings.getString(eBuku,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Buku).setVisible(true);
                h ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Buku).setVisible(false);
                h ="0";
                }
            if (settings.getString(eHumor,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Humor).setVisible(true);
                i ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Humor).setVisible(false);
                i ="0";
                }
            if (settings.getString(eJEMMi,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Jemmi).setVisible(true);
                j ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Jemmi).setVisible(false);
                j ="0";
                }
            if (settings.getString(eKonsel,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Konsel).setVisible(true);
                k ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Konsel).setVisible(false);
                k ="0";
                }
            if (settings.getString(eLeadership,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Leadership).setVisible(true);
                l ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Leadership).setVisible(false);
                l ="0";
                }
            if (settings.getString(ePenulis,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Penulis).setVisible(true);
                m ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Penulis).setVisible(false);
                m ="0";
                }
            if (settings.getString(eReformed,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Reformed).setVisible(true);
                n ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Reformed).setVisible(false);
                n ="0";
                }
            if (settings.getString(eWanita,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.e_Wanita).setVisible(true);
                o ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Wanita).setVisible(false);
                o ="0";
                }
            if (settings.getString(ICW,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.ICW).setVisible(true);
                p ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.ICW).setVisible(false);
                p ="0";
                }
            if (settings.getString(eDoa,null).equals("True"))
                {
                q ="1";
                navigationView.getMenu().findItem(R.id.e_Doa).setVisible(true);
                }
            else
                {
                navigationView.getMenu().findItem(R.id.e_Doa).setVisible(false);
                q ="0";
                }
            if (settings.getString(OpenDoors,null).equals("True"))
                {
                r ="1";
                navigationView.getMenu().findItem(R.id.OpenDoors).setVisible(true);
                }
            else
                {
                navigationView.getMenu().findItem(R.id.OpenDoors).setVisible(false);
                r ="0";
                }
            if (settings.getString(EmpatPuluhHariDoa,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.EmpatPuluhHariDoa).setVisible(true);
                s ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.EmpatPuluhHariDoa).setVisible(false);
                s ="0";
                }
            if (settings.getString(Kados,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.Kados).setVisible(true);
                t ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.Kados).setVisible(false);
                t ="0";
                }
            if (settings.getString(Kisah,null).equals("True"))
                {
                navigationView.getMenu().findItem(R.id.Kisah).setVisible(true);
                u ="1";
                }
            else
                {
                navigationView.getMenu().findItem(R.id.Kisah).setVisible(false);
                u ="0";
                }
            }

        //cek koneksi internet
        if(isInternetAvailable()==false)
            {
            // The application context is used for the toast so it does not hold this activity.
            Toast tos=Toast.makeText(getApplicationContext(), "Tidak dapat terhubung. Pastikan Anda terhubung ke Internet.", Toast.LENGTH_LONG);
            tos.show();
            }
    }

    /**
     * Runs after onCreate and again each time the user comes back from another screen, for example
     * the settings page, so drawer visibility and the flags a to u always reflect the latest
     * stored values.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reopens the preferences before reading, so values committed by another activity are
        // picked up.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Same mapping as in onCreate; a tab's load-more request reads the static flags when it
        // fires, so a change made here takes effect on that tab's next page load.
        if (settings.getString(e_RH,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_RH).setVisible(true);
            a="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_RH).setVisible(false);
            a="0";
            }
        if (settings.getString(e_SH,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_SH).setVisible(true);
            b="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_SH).setVisible(false);
            b="0";
            }
        if (settings.getString(PESTA,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.BeritaPesta).setVisible(true);
            c ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.BeritaPesta).setVisible(false);
            c ="0";
            }
        if (settings.getString(YLSA,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.BeritaYLSA).setVisible(true);
            d ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.BeritaYLSA).setVisible(false);
            d ="0";
            }
        if (settings.getString(BinaAnak,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_BinaAnak).setVisible(true);
            e ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_BinaAnak).setVisible(false);
            e ="0";
            }
        if (settings.getString(BinaSiswa,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_BinaSiswa).setVisible(true);
            f ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_BinaSiswa).setVisible(false);
            f ="0";
            }
        if (settings.getString(BioKristi,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.BioKristi).setVisible(true);
            g ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.BioKristi).setVisible(false);
            g ="0";
            }
        if (settings.getString(eBuku,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Buku).setVisible(true);
            h ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Buku).setVisible(false);
            h ="0";
            }
        if (settings.getString(eHumor,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Humor).setVisible(true);
            i ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Humor).setVisible(false);
            i ="0";
            }
        if (settings.getString(eJEMMi,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Jemmi).setVisible(true);
            j ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Jemmi).setVisible(false);
            j ="0";
            }
        if (settings.getString(eKonsel,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Konsel).setVisible(true);
            k ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Konsel).setVisible(false);
            k ="0";
            }
        if (settings.getString(eLeadership,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Leadership).setVisible(true);
            l ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Leadership).setVisible(false);
            l ="0";
            }
        if (settings.getString(ePenulis,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Penulis).setVisible(true);
            m ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Penulis).setVisible(false);
            m ="0";
            }
        if (settings.getString(eReformed,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Reformed).setVisible(true);
            n ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Reformed).setVisible(false);
            n ="0";
            }
        if (settings.getString(eWanita,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.e_Wanita).setVisible(true);
            o ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Wanita).setVisible(false);
            o ="0";
            }
        if (settings.getString(ICW,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.ICW).setVisible(true);
            p ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.ICW).setVisible(false);
            p ="0";
            }
        if (settings.getString(eDoa,null).equals("True"))
            {
            q ="1";
            navigationView.getMenu().findItem(R.id.e_Doa).setVisible(true);
            }
        else
            {
            navigationView.getMenu().findItem(R.id.e_Doa).setVisible(false);
            q ="0";
            }
        if (settings.getString(OpenDoors,null).equals("True"))
            {
            r ="1";
            navigationView.getMenu().findItem(R.id.OpenDoors).setVisible(true);
            }
        else
            {
            navigationView.getMenu().findItem(R.id.OpenDoors).setVisible(false);
            r ="0";
            }
        if (settings.getString(EmpatPuluhHariDoa,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.EmpatPuluhHariDoa).setVisible(true);
            s ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.EmpatPuluhHariDoa).setVisible(false);
            s ="0";
            }
        if (settings.getString(Kados,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.Kados).setVisible(true);
            t ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.Kados).setVisible(false);
            t ="0";
            }
        if (settings.getString(Kisah,null).equals("True"))
            {
            navigationView.getMenu().findItem(R.id.Kisah).setVisible(true);
            u ="1";
            }
        else
            {
            navigationView.getMenu().findItem(R.id.Kisah).setVisible(false);
            u ="0";
            }

        //cek koneksi internet
        if(isInternetAvailable()==false)
            {
            Toast tos=Toast.makeText(getApplicationContext(), "Tidak ada koneksi Internet ! Aplikasi memerlukan Internet untuk digunakan ! !", Toast.LENGTH_LONG);
            tos.show();
            }
    }
    /**
     * Back first closes an open drawer; only when the drawer is already closed does it fall
     * through to the default behaviour, which finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
            {
            super.onBackPressed();
            }
    }
    /**
     * Builds the search action view and wires its events back into this activity: focus and
     * search-icon clicks hide mylogo, and closing shows it again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.menu_search);
        // The search widget comes from the menu item's action view, so it exists only after
        // inflate has run.
        SearchView searchView = (SearchView) item.getActionView();
        // Gravity.RIGHT anchors the expanded search field to the right side of the toolbar.
        searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));

        // Links the widget to this activity's searchable configuration through SearchManager,
        // which sets up the default submit behaviour used when onQueryTextSubmit returns false.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Starts collapsed to an icon; tapping it expands the field and fires the click listener
        // below.
        searchView.setIconifiedByDefault(true);
        searchView.requestFocus();

        // Expanding the search field hides the logo so the field has the toolbar to itself.
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mylogo.setVisibility(View.GONE);
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {// Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Only the about item is handled here; every other id goes to the superclass, which
        // handles Home/Up.
        if(id == R.id.about_us)
        {
         Intent inten_about = new Intent(this, AboutUs.class);
         startActivity(inten_about);
         return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Maps each drawer item id to a screen. Publication items open ListPublikasi with a
     * "publikasi" extra naming the publication, the three devotional items open RenunganHarian
     * with a "myrenungan" code, and the drawer is closed whichever branch ran.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {//Handle navigation view item clicks here.
        int id = item.getItemId();
        if(id == R.id.nav_settings)
            {
            // Request code 1 is the value onActivityResult checks to detect a return from the
            // settings screen.
            Intent inten_setelan = new Intent(this, Setelan.class);
            startActivityForResult(inten_setelan, 1);
            }
        else if (id == R.id.e_RH)
            {
             // RH, SH and ROC all open the same RenunganHarian screen; only the "myrenungan" extra
             // tells it which devotional to show.
             Intent i = new Intent(this, RenunganHarian.class);
             i.putExtra("myrenungan","RH");
             startActivity(i);
            }
        else if (id == R.id.e_SH)
            {
             Intent i = new Intent(this, RenunganHarian.class);
             i.putExtra("myrenungan","SH");
             startActivity(i);
            }
        else if (id == R.id.ROC)
            {
             Intent i = new Intent(this, RenunganHarian.class);
             i.putExtra("myrenungan","ROC");
             startActivity(i);
            }
        else if (id == R.id.BeritaPesta)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "BeritaPesta");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.BeritaYLSA)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "BeritaYLSA");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_BinaAnak)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-BinaAnak");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_BinaSiswa)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-BinaSiswa");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.BioKristi)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "Bio-Kristi");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Buku)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Buku");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Humor)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Humor");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Jemmi)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Jemmi");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Konsel)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Konsel");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Leadership)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Leadership");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Penulis)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Penulis");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Reformed)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Reformed");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Wanita)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Wanita");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.ICW)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "ICW");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.e_Doa)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "e-Doa");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.OpenDoors)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "OpenDoors");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.EmpatPuluhHariDoa)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         // The item guarded by EmpatPuluhHariDoa sends the shorter code "40HariDoa".
         inten_publikasi.putExtra("publikasi", "40HariDoa");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.Kados)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "Kados");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.Kisah)
        {Intent inten_publikasi = new Intent(this, ListPublikasi.class);
         inten_publikasi.putExtra("publikasi", "Kisah");
         startActivity(inten_publikasi);
        }
        else if (id == R.id.berlangganan)
        {
         // Langganan and Email are opened without extras.
         Intent inten_langganan = new Intent(this, Langganan.class);
         startActivity(inten_langganan);
        }
        else if (id == R.id.saran)
        {
         Intent inten_email = new Intent(this, Email.class);
         startActivity(inten_email);
        }

        // Reached after every branch, including ids not matched above, so any drawer tap closes
        // the drawer; returning true marks the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Returning false leaves typing to the SearchView's default handling; nothing happens here as
     * the text changes.
     */
    @Override
    public boolean onQueryTextChange(String query)
    {
        return false;
    }

    /**
     * Searches only on submit. The keyword is URL-encoded into the title-search request and handed
     * to ListArtikel together with a display title.
     */
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Example: "ab" (2 characters) only shows the minimum-length toast, while "abc" starts the
        // search.
        if (query.length() >= 3)
        {
            // keyword is encoded so characters like '&' or '#' cannot alter the query string
            url = "http://ssl.rennobex.org/publikasi/api/jsontitle.php?mytitle=" + Uri.encode(query);
            // Logs the full request URL under the "myURL" tag.
            Log.d("myURL", url);
            Intent listartikel = new Intent(this, ListArtikel.class);
            listartikel.putExtra("url", url);
            // The display title uses the raw, unencoded query, since it is shown as text and not
            // sent to the server.
            listartikel.putExtra("title", "Cari kata kunci -> " + query);
            startActivity(listartikel);
        }
        else
        {
            Toast tos = Toast.makeText(this, "Kata kunci pencarian minimal 3 karakter !", Toast.LENGTH_LONG);
            tos.show();
        }
        // Returning false in both branches lets SearchView also carry out its default submit
        // action, so this method does not consume the event.
        return false;
    }
    /**
     * Reacts to the settings screen only when it returns RESULT_OK with request code 1 and its
     * result carries "BackfromSetelan".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data.hasExtra("BackfromSetelan")) {
                // Finishing and then starting the same intent rebuilds the activity and all four
                // fragments, so the first page of every tab is requested again using the newly
                // saved flags.
                Intent intent = getIntent();
                finish();
                startActivity(intent);

            }
        }
    }
    /**
     * Shows the logo again when the search field collapses; returning false lets SearchView carry
     * on with its own close handling, clearing and iconifying the field.
     */
    @Override
    public boolean onClose()
    {
        mylogo.setVisibility(View.VISIBLE);
        return false;

    }
    /**
     * Keeps the logo in step with search focus: hidden while the field has focus, shown when focus
     * leaves it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            mylogo.setVisibility(View.GONE);
        }
        else
        {
            mylogo.setVisibility(View.VISIBLE);
        }
     }

    /**
     * cek Internet Access
     * @return true if there is a connected active network
     */
    private boolean isInternetAvailable()
        {
        // Asks ConnectivityManager for the default active network.
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both the null
        // check and isConnected must pass for true.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
        }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment implements  Download_data_feature.download_complete,Download_data_doa.download_complete,Download_data_berita.download_complete,Download_data.download_complete,Download_data_ROC.download_complete,Download_data_RH.download_complete,Download_data_SH.download_complete,Download_data_terbaru.download_complete
    {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Every construction starts three downloads for today's devotionals (RH, SH and ROC),
         * before any view exists. The fragment implements each helper's download_complete
         * interface and is passed to it as the receiver, so the replies reach the get_data_RH,
         * get_data_SH and get_data_roc methods below.
         */
        public PlaceholderFragment()
        {
            now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the +1 gives 1 to 12; January, stored as 0, becomes
            // 1.
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
            yearInString = String.valueOf(year);
            monthInString = String.valueOf(month);
            dayInString = String.valueOf(day);
            // Parts are not zero-padded: month 3 and day 5 produce a date string ending "/3/5",
            // not "/03/05".
            todaydate = yearInString + "/" + monthInString + "/" + dayInString;
            // url is reused for all three requests; each helper receives the value current at its
            // call, so reassigning url afterwards does not affect earlier calls.
            url = "http://alkitab.rennobex.org/api/rh.php?d=" + todaydate + "&format=json";
            new Download_data_RH(this).download_data_from_link(url);
            url = "http://alkitab.rennobex.org/api/sh.php?d=" + todaydate + "&format=json";
            new Download_data_SH(this).download_data_from_link(url);
            url = "http://alkitab.rennobex.org/api/roc.php?d=" + todaydate + "&format=json";
            new Download_data_ROC(this).download_data_from_link(url);
        }

        /**
         * adapter2 and the horizontal adapters are static, so they are shared by every fragment
         * instance; each assignment replaces the adapter used by all instances.
         */
        public static ComplexRecyclerViewAdapter1 adapter2;
        public ComplexRecyclerViewAdapter3 adapter3;
        public ComplexRecyclerViewAdapter4 adapter4;
        public static HorizontalRecyclerViewAdapter horizontaladapter;
        public static HorizontalRecyclerViewAdapter horizontaladapter2;
        public static HorizontalRecyclerViewAdapter horizontaladapter3;
        public static HorizontalRecyclerViewAdapter horizontaladapter4;

        /**
         * Each tab keeps its own RecyclerView and LinearLayoutManager, but a given instance fills
         * only the set for its own section number in onCreateView.
         */
        public RecyclerView horizontallist;
        public RecyclerView horizontallist2;
        public RecyclerView horizontallist3;
        public RecyclerView horizontallist4;
        /**
         * Backs the tab 1 vertical list. Its load-more listener is registered in onCreateView and
         * get_data notifies it.
         */
        public ComplexRecyclerViewAdapter adapter;
        public LinearLayoutManager llm1;
        public LinearLayoutManager llm2;
        public LinearLayoutManager llm3;
        public LinearLayoutManager llm4;
        public RecyclerView list;
        public RecyclerView list2;
        public RecyclerView list3;
        public RecyclerView list4;
        /**
         * Tab 1 pages are appended to artikel; a trailing null entry marks a page still loading.
         * get_data_terbaru clears this same list before refilling it.
         */
        public ArrayList<Artikel> artikel = new ArrayList<>();
        /**
         * artikel3 and artikel4 back the prayer and news tabs and use the same trailing-null
         * loading marker as artikel.
         */
        public ArrayList<Artikel> artikel3 = new ArrayList<>();
        public ArrayList<Artikel> artikel4 = new ArrayList<>();
        /**
         * Collects devotional entries from the RH, SH and ROC replies in the order those callbacks
         * run; each entry carries its source in jenis_renungan.
         */
        public ArrayList<Renungan> renungan = new ArrayList<>();
        /**
         * Filled by get_data_feature, which clears it first.
         */
        public ArrayList<Artikel> feature = new ArrayList<>();
        /**
         * The three download helpers are kept as fields so that later load-more requests reuse the
         * same instance created in onCreateView.
         */
        public Download_data download_data;
        public Download_data_doa download_data_doa;
        public Download_data_berita  download_data_berita;
        public LinearLayoutManager llm;

        public String url;
        /**
         * Every load-more adds limit to the tab's offset before requesting, so tab pages start at
         * offsets 0, 10, 20 and so on; limit itself is not sent to the server.
         */
        public int limit=10;
        /**
         * offset, offset3 and offset4 page tabs 1, 3 and 4 independently.
         */
        public int offset=0;
        public int offset3=0;
        public int offset4=0;
        /**
         * The date fields are static and recomputed by every constructor, so all instances share
         * the date of the most recent construction.
         */
        public static Calendar now;
        public static String todaydate;
        public static int year;
        public static int month;
        public static int day;
        public static SharedPreferences settings;
        public static String yearInString;
        public static String monthInString;
        public static String dayInString;
        /**
         * Holds the instance created most recently by newInstance.
         */
        public static PlaceholderFragment fragment;
        /**
         * Set to true by onStop and reset by the next onResume.
         */
        static boolean shouldRefreshOnResume;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber)
        {

            // Each call creates a new instance; the section number travels in the arguments Bundle
            // so it can be read back in onCreateView.
            fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View rootView;

            // Section numbers run 1 to 4 because getItem adds 1 to the pager position; each value
            // picks a layout, a list and a data source.
            int position = getArguments().getInt(ARG_SECTION_NUMBER);
            switch(position)
                {
                case 1:
                    rootView = inflater.inflate(R.layout.content_main, container, false);
                    // The helper is created before the load-more listener and the first request
                    // because both use this same instance.
                    download_data = new Download_data(this);

                    list = (RecyclerView) rootView.findViewById(R.id.listfront);
                    list.setHasFixedSize(true);
                    llm = new LinearLayoutManager(getActivity());
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    list.setLayoutManager(llm);
                    // The adapter is built with this fragment and the list it serves.
                    adapter = new ComplexRecyclerViewAdapter(this,list);
                    list.setAdapter(adapter);
                    list.setNestedScrollingEnabled(false);

                    //Scrool bawah untuk memuat data berikutnya
                    adapter.setOnLoadMoreListener(new OnLoadMoreListener()
                    {
                        @Override
                        public void onLoadMore()
                        {
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            if(artikel.get(artikel.size() - 1)!=null)
                                {
                                artikel.add(null);
                                adapter.notifyItemInserted(artikel.size() - 1);

                                }
                            // A new Handler on the main thread delays the request by 100 ms, so
                            // the marker insertion above is processed before the request is sent.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The offset advances before the URL is built: the first
                                    // load-more asks for offset 10, the next for 20.
                                    offset += limit;
                                    // All 21 flags are read when this runnable runs, so drawer
                                    // choices changed after the tab was created apply to the next
                                    // page request.
                                    url="http://ssl.rennobex.org/publikasi/api/jsonitem_home.php?offset="+ offset + "&a=" + MainActivity.a + "&b=" + MainActivity.b + "&c=" + MainActivity.c + "&d=" + MainActivity.d + "&e=" + MainActivity.e + "&f=" + MainActivity.f+ "&g=" + MainActivity.g + "&h=" + MainActivity.h + "&i=" + MainActivity.i + "&j=" + MainActivity.j + "&k=" + MainActivity.k + "&l=" + MainActivity.l + "&m=" + MainActivity.m + "&n=" + MainActivity.n + "&o=" + MainActivity.o + "&p=" + MainActivity.p + "&q=" + MainActivity.q + "&r=" + MainActivity.r + "&s=" + MainActivity.s + "&t=" + MainActivity.t + "&u=" + MainActivity.u;
                                    download_data.download_data_from_link(url);
                                    // notifyDataSetChanged and setLoaded run right after the
                                    // request is started, not when get_data receives its reply;
                                    // setLoaded is what allows the adapter to trigger the next
                                    // load-more.
                                    adapter.notifyDataSetChanged();
                                    adapter.setLoaded();
                                }
                            }, 100);
                        }
                    });

                    // The horizontal devotional adapter is assigned here, in the section 1 branch,
                    // and the devotional callbacks notify it.
                    horizontaladapter = new HorizontalRecyclerViewAdapter(this);
                    horizontallist = (RecyclerView) rootView.findViewById(R.id.listfrontrenungan);
                    horizontallist.setHasFixedSize(true);
                    llm1 = new LinearLayoutManager(getActivity());
                    llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    horizontallist.setLayoutManager(llm1);
                    horizontallist.setAdapter(horizontaladapter);

                    // First page for tab 1, at the current offset, which is 0 on a fresh instance.
                    // The reply reaches get_data.
                    url="http://ssl.rennobex.org/publikasi/api/jsonitem_home.php?offset="+ offset + "&a=" + MainActivity.a + "&b=" + MainActivity.b + "&c=" + MainActivity.c + "&d=" + MainActivity.d + "&e=" + MainActivity.e + "&f=" + MainActivity.f+ "&g=" + MainActivity.g + "&h=" + MainActivity.h + "&i=" + MainActivity.i + "&j=" + MainActivity.j + "&k=" + MainActivity.k + "&l=" + MainActivity.l + "&m=" + MainActivity.m + "&n=" + MainActivity.n + "&o=" + MainActivity.o + "&p=" + MainActivity.p + "&q=" + MainActivity.q + "&r=" + MainActivity.r + "&s=" + MainActivity.s + "&t=" + MainActivity.t + "&u=" + MainActivity.u ;
                    download_data.download_data_from_link(url);

                    break;
                case 2:
                    // Tab 2 shows a single front-page request with no paging, so no load-more
                    // listener is set.
                    rootView = inflater.inflate(R.layout.content_main2, container, false);
                    list2 = (RecyclerView) rootView.findViewById(R.id.listfront3);
                    list2.setHasFixedSize(true);
                    llm2 = new LinearLayoutManager(getActivity());
                    llm2.setOrientation(LinearLayoutManager.VERTICAL);
                    list2.setLayoutManager(llm2);
                    adapter2 = new ComplexRecyclerViewAdapter1(this);
                    list2.setAdapter(adapter2);
                    list2.setNestedScrollingEnabled(false);

                    // Sends all 21 flags but no offset.
                    url = "http://ssl.rennobex.org/publikasi/api/jsonfrontpage.php?" + "a=" + MainActivity.a + "&b=" + MainActivity.b + "&c=" + MainActivity.c + "&d=" + MainActivity.d + "&e=" + MainActivity.e + "&f=" + MainActivity.f + "&g=" + MainActivity.g + "&h=" + MainActivity.h + "&i=" + MainActivity.i + "&j=" + MainActivity.j + "&k=" + MainActivity.k + "&l=" + MainActivity.l + "&m=" + MainActivity.m + "&n=" + MainActivity.n + "&o=" + MainActivity.o + "&p=" + MainActivity.p + "&q=" + MainActivity.q + "&r=" + MainActivity.r + "&s=" + MainActivity.s + "&t=" + MainActivity.t + "&u=" + MainActivity.u;
                    new Download_data_terbaru(this).download_data_from_link(url);

                    break;
                case 3:
                    // Tab 3 pages prayer items and sends the flags t, s, r and q only, which
                    // mirror the Kados, EmpatPuluhHariDoa, OpenDoors and eDoa preferences.
                    rootView = inflater.inflate(R.layout.content_main3, container, false);
                    download_data_doa = new Download_data_doa(this);
                    list3 = (RecyclerView) rootView.findViewById(R.id.listfront3);
                    list3.setHasFixedSize(true);
                    llm3 = new LinearLayoutManager(getActivity());
                    llm3.setOrientation(LinearLayoutManager.VERTICAL);
                    list3.setLayoutManager(llm3);
                    adapter3 = new ComplexRecyclerViewAdapter3(this,list3);
                    list3.setAdapter(adapter3);
                    list3.setNestedScrollingEnabled(false);

                    //Scrool bawah untuk memuat data berikutnya
                    adapter3.setOnLoadMoreListener(new OnLoadMoreListener()
                    {
                        @Override
                        public void onLoadMore()
                        {
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            if(artikel3.get(artikel3.size() - 1)!=null)
                            {
                                artikel3.add(null);
                                adapter3.notifyItemInserted(artikel3.size() - 1);

                            }
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Same paging scheme as tab 1, using offset3 and artikel3.
                                    offset3 += limit;
                                    url = "http://ssl.rennobex.org/publikasi/api/jsondoa.php?offset=" + offset3 + "&t=" + MainActivity.t + "&s=" + MainActivity.s + "&r=" + MainActivity.r +  "&q=" + MainActivity.q;
                                    download_data_doa.download_data_from_link(url);
                                    adapter3.notifyDataSetChanged();
                                    adapter3.setLoaded();
                                }
                            }, 100);
                        }
                    });

					// First page for tab 3; the reply reaches get_data_doa.
					url = "http://ssl.rennobex.org/publikasi/api/jsondoa.php?offset="+ offset3 + "&t=" + MainActivity.t + "&s=" + MainActivity.s + "&r=" + MainActivity.r +  "&q=" + MainActivity.q;
                    download_data_doa.download_data_from_link(url);
                    break;
                case 4:
                    // Tab 4 pages news items and sends the flags c and d only, which mirror the
                    // PESTA and YLSA preferences.
                    rootView = inflater.inflate(R.layout.content_main4, container, false);
                    download_data_berita = new Download_data_berita(this);
                    list4 = (RecyclerView) rootView.findViewById(R.id.listfront4);
                    list4.setHasFixedSize(true);
                    llm4 = new LinearLayoutManager(getActivity());
                    llm4.setOrientation(LinearLayoutManager.VERTICAL);
                    list4.setLayoutManager(llm4);
                    adapter4 = new ComplexRecyclerViewAdapter4(this,list4);
                    list4.setAdapter(adapter4);
                    list4.setNestedScrollingEnabled(false);

                    //Scrool bawah untuk memuat data berikutnya
                    adapter4.setOnLoadMoreListener(new OnLoadMoreListener()
                    {
                        @Override
                        public void onLoadMore()
                        {
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            if(artikel4.get(artikel4.size() - 1)!=null)
                                {
                                artikel4.add(null);
                                adapter4.notifyItemInserted(artikel4.size() - 1);

                                }
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    offset4 += limit;
                                    url="http://ssl.rennobex.org/publikasi/api/jsonberita.php?offset="+ offset4 +"&c=" + MainActivity.c + "&d="+ MainActivity.d;
                                    download_data_berita.download_data_from_link(url);
                                    adapter4.notifyDataSetChanged();
                                    adapter4.setLoaded();
                                }
                            }, 100);
                        }
                    });

                    // First page for tab 4; the reply reaches get_data_berita.
                    url="http://ssl.rennobex.org/publikasi/api/jsonberita.php?offset="+ offset4 + "&c=" + MainActivity.c + "&d=" + MainActivity.d;
                    download_data_berita.download_data_from_link(url);
                    break;
                default:
                    // Any other section number just inflates the tab 1 layout without creating a
                    // list or starting a request.
                    rootView = inflater.inflate(R.layout.content_main, container, false);
                    break;
                }
            return rootView;
        }

        /**
         * Only clears the flag that onStop set; no refresh is performed here.
         */
        @Override
        public void onResume(){
            super.onResume();
            if (shouldRefreshOnResume) {
            	shouldRefreshOnResume = false;
            }
        }

        /**
         * Marks that the fragment has stopped; the next onResume clears the mark.
         */
        @Override
        public void onStop(){
            super.onStop();
            shouldRefreshOnResume = true;
        }

        @Override
        public void get_data(String x) {
            // This appends one page of results to artikel. Every trailing null marker is removed
            // before each item is added, and once more at the end, so an empty array or a body
            // that doesn't parse still clears the marker.
            try
                {JSONArray items = new JSONArray(x);

                // Each element is turned back into text and reparsed as its own JSONObject before
                // its fields are read.
                for (int i = 0; i < items.length(); i++) //loning jumlah JSON object
                    {JSONObject jsonItem = new JSONObject(items.get(i).toString());
                    Artikel art = new Artikel();
                    // getString throws when "title" or "nid" is missing; the catch below then
                    // drops that item and the rest of the page, while items added before it stay
                    // in the list.
                    art.Judul= jsonItem.getString("title");

                    // Titles over 55 characters keep their first 55 and gain the 5-character " ...
                    // "; a 56-character title becomes 60 characters long.
                    if (art.Judul.length()>55) {
                        art.Judul = art.Judul.substring(0,55)+" ... ";
                    }
                    art.nid= jsonItem.getString("nid");

                    // isNull is true both for an absent key and for a JSON null, and either case
                    // is stored as an empty string.
                    if (!jsonItem.isNull("field_kolom_tanggal"))
                        art.tanggal =  jsonItem.getString("field_kolom_tanggal");
                    else {
                        art.tanggal = "";
                    }

                    if (!jsonItem.isNull("field_image_url"))
                        art.thumbnail_url = jsonItem.getString("field_image_url");
                    else {art.thumbnail_url = "";}

                    if (!jsonItem.isNull("nama_publikasi"))
                        art.namapublikasi = jsonItem.getString("nama_publikasi");
                    else {
                        art.namapublikasi = "";
                    }

                    //hapus item list yang terakhir (null) sebelum menambah item di akhir
                    while(artikel.size()>0 && artikel.get(artikel.size()-1)==null)
                        {
                        artikel.remove(artikel.size()-1);
                        }
                    //tambahkan item
                    artikel.add(art);
                    }

                }
            catch (JSONException e)
                {
                e.printStackTrace();
                }
            //hapus item list yang terakhir (null) sebelum menambah item di akhir
            while(artikel.size()>0 && artikel.get(artikel.size()-1)==null)
                {artikel.remove(artikel.size()-1);
                }

            // Runs after the catch too, so the list refreshes even when the reply failed to parse.
            adapter.notifyDataSetChanged();
        }

        /**
         * Replaces the whole artikel list with the tab 2 front page and notifies the shared
         * adapter2.
         */
        @Override
        public void get_data_terbaru(String x) {
        // Cleared before parsing, so a reply that fails to parse leaves the list empty or holding
        // only the items read before the error.
        artikel.clear();
            try
            {JSONArray items = new JSONArray(x);

                for (int i = 0; i < items.length(); i++) //loning jumlah JSON object
                {JSONObject jsonItem = new JSONObject(items.get(i).toString());
                    Artikel art = new Artikel();
                    art.Judul= jsonItem.getString("title");

                    if (art.Judul.length()>55) {
                        art.Judul = art.Judul.substring(0,55)+" ... ";
                    }
                    art.nid= jsonItem.getString("nid");
                    if (!jsonItem.isNull("field_kolom_tanggal"))
                        art.tanggal =  jsonItem.getString("field_kolom_tanggal");
                    else {
                        art.tanggal = "";
                    }

                    if (!jsonItem.isNull("field_image_url"))
                        art.thumbnail_url = jsonItem.getString("field_image_url");
                    else {art.thumbnail_url = "";}

                    if (!jsonItem.isNull("nama_publikasi"))
                        art.namapublikasi = jsonItem.getString("nama_publikasi");
                    else {
                        art.namapublikasi = "";
                    }
                    //tambahkan item
                    artikel.add(art);
                }

                // Inside the try, so a parse error skips this notification and the adapter is not
                // told about the cleared list.
                adapter2.notifyDataSetChanged();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }


        /**
         * Same parsing as get_data_terbaru, but fills the feature list and also notifies adapter2.
         */
        @Override
        public void get_data_feature(String x) {
        feature.clear();
            try
            {JSONArray items = new JSONArray(x);

                for (int i = 0; i < items.length(); i++) //loning jumlah JSON object
                {JSONObject jsonItem = new JSONObject(items.get(i).toString());
                    Artikel art = new Artikel();
                    art.Judul= jsonItem.getString("title");

                    if (art.Judul.length()>55) {
                        art.Judul = art.Judul.substring(0,55)+" ... ";
                    }
                    art.nid= jsonItem.getString("nid");
                    if (!jsonItem.isNull("field_kolom_tanggal"))
                        art.tanggal =  jsonItem.getString("field_kolom_tanggal");
                    else {
                        art.tanggal = "";
                    }

                    if (!jsonItem.isNull("field_image_url"))
                        art.thumbnail_url = jsonItem.getString("field_image_url");
                    else {art.thumbnail_url = "";}

                    if (!jsonItem.isNull("nama_publikasi"))
                        art.namapublikasi = jsonItem.getString("nama_publikasi");
                    else {
                        art.namapublikasi = "";
                    }
                    //tambahkan item
                    feature.add(art);
                }

                adapter2.notifyDataSetChanged();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }


        /**
         * Same paging pattern as get_data, applied to artikel3 and adapter3.
         */
        @Override
        public void get_data_doa(String x) {
            try
            {JSONArray items = new JSONArray(x);

                for (int i = 0; i < items.length(); i++) //loning jumlah JSON object
                {JSONObject jsonItem = new JSONObject(items.get(i).toString());
                    Artikel art = new Artikel();
                    art.Judul= jsonItem.getString("title");

                    if (art.Judul.length()>55) {
                        art.Judul = art.Judul.substring(0,55)+" ... ";
                    }
                    art.nid= jsonItem.getString("nid");

                    // A date field that holds the text "false" is treated like a missing one and
                    // stored as an empty string.
                    if (!jsonItem.isNull("field_kolom_tanggal") && (!jsonItem.getString("field_kolom_tanggal").equals("false"))  )
                        art.tanggal =  jsonItem.getString("field_kolom_tanggal");
                    else {
                        art.tanggal = "";
                    }

                    if (!jsonItem.isNull("field_image_url"))
                        art.thumbnail_url = jsonItem.getString("field_image_url");
                    else {art.thumbnail_url = "";}

                    if (!jsonItem.isNull("nama_publikasi"))
                        art.namapublikasi = jsonItem.getString("nama_publikasi");
                    else {
                        art.namapublikasi = "";
                    }

                    //hapus item list yang terakhir (null) sebelum menambah item di akhir
                    while(artikel3.size()>0 && artikel3.get(artikel3.size()-1)==null)
                    {
                        artikel3.remove(artikel3.size()-1);
                    }
                    //tambahkan item
                    artikel3.add(art);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Clears any loading marker left after an empty or unparseable page, so the progress
            // row does not stay at the bottom.
            while(artikel3.size()>0 && artikel3.get(artikel3.size()-1)==null)
            {
                artikel3.remove(artikel3.size()-1);
            }
            adapter3.notifyDataSetChanged();
        }

        /**
         * Same paging pattern as get_data, applied to artikel4 and adapter4.
         */
        @Override
        public void get_data_berita(String x) {
            try
            {JSONArray items = new JSONArray(x);

                for (int i = 0; i < items.length(); i++) //loning jumlah JSON object
                {JSONObject jsonItem = new JSONObject(items.get(i).toString());
                    Artikel art = new Artikel();
                    art.Judul= jsonItem.getString("title");
                    if (art.Judul.length()>55) {
                        art.Judul = art.Judul.substring(0,55)+" ... ";
                    }
                    art.nid= jsonItem.getString("nid");
                    if (!jsonItem.isNull("field_kolom_tanggal"))
                        art.tanggal =  jsonItem.getString("field_kolom_tanggal");
                    else {
                        art.tanggal = "";
                    }

                    if (!jsonItem.isNull("field_image_url"))
                        art.thumbnail_url = jsonItem.getString("field_image_url");
                    else {art.thumbnail_url = "";}

                    if (!jsonItem.isNull("nama_publikasi"))
                        art.namapublikasi = jsonItem.getString("nama_publikasi");
                    else {
                        art.namapublikasi = "";
                    }
                    //hapus item list yang terakhir (null) sebelum menambah item di akhir
                    while(artikel4.size()>0 && artikel4.get(artikel4.size()-1)==null)
                    {
                        artikel4.remove(artikel4.size() - 1);
                    }
                    //tambahkan item
                    artikel4.add(art);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Same trailing-marker cleanup as in get_data_doa, here for the news list.
            while(artikel4.size()>0 && artikel4.get(artikel4.size()-1)==null)
            {
                artikel4.remove(artikel4.size()-1);
            }
            adapter4.notifyDataSetChanged();
        }

        /**
         * Parses the single devotional under the "result" object and appends it to renungan tagged
         * "ROC".
         */
        @Override
        public void get_data_roc(String sroc) {
            try
                {JSONObject response = new JSONObject(sroc);
                // getJSONObject throws if "result" is absent, and the catch then skips adding any
                // entry.
                JSONObject result = response.getJSONObject("result");
                Renungan rn = new Renungan();
                rn.id = result.getString("id");
                rn.judul = result.getString("judul");
                // Devotional titles are cut at 50 characters, not 55: a 51-character title becomes
                // 50 characters plus " ... ".
                if (rn.judul.length()>50) {rn.judul = rn.judul.substring(0,50)+" ... ";}
                if (!result.isNull("pengantar")) {rn.pengantar = result.getString("pengantar");}
                else {rn.pengantar = "";}
                if (!result.isNull("ayat")) {rn.ayat = result.getString("ayat");}
                else {rn.ayat = "";}
                if (!result.isNull("tanggal")) {rn.tanggal = result.getString("tanggal");}
                else {rn.tanggal = "";}
                if (!result.isNull("ayat_teks")) {rn.ayat_teks = result.getString("ayat_teks");}
                else {rn.ayat_teks = "";}

                rn.jenis_renungan = "ROC";
                renungan.add(rn);
                // horizontaladapter is static, so this notifies the adapter created by the section
                // 1 branch.
                horizontaladapter.notifyDataSetChanged();
                }
            catch (JSONException e)
                {
                e.printStackTrace();
                }

        }

        /**
         * Reads the entry under "renungan_harian"; unlike ROC it sets no id, pengantar or
         * ayat_teks but fills ayat_setahun and catatan_kaki.
         */
        @Override
        public void get_data_RH(String srh)
        {
            try
                {JSONObject response = new JSONObject(srh);
                JSONObject result = response.getJSONObject("renungan_harian");
                Renungan rn = new Renungan();
                rn.judul = result.getString("judul");
                if (rn.judul.length()>50) {rn.judul = rn.judul.substring(0,50)+" ... ";}
                if (!result.isNull("ayat")) {rn.ayat = result.getString("ayat");}
                else {rn.ayat = "";}
                if (!result.isNull("tanggal")) {rn.tanggal = result.getString("tanggal");}
                else {rn.tanggal = "";}
                if (!result.isNull("ayat_setahun")) {rn.ayat_setahun = result.getString("ayat_setahun");}
                else {rn.ayat_setahun = "";}
                if (!result.isNull("catatan_kaki")) {rn.catatan_kaki = result.getString("catatan_kaki");}
                else {rn.catatan_kaki = "";}
                rn.jenis_renungan = "RH";
                renungan.add(rn);
                horizontaladapter.notifyDataSetChanged();
                }
            catch (JSONException e)
                {
                e.printStackTrace();
                }
        }

        /**
         * Reads the entry under "santapan_harian" and fills only judul, ayat and tanggal before
         * tagging it "SH".
         */
        @Override
        public void get_data_SH(String sh)
        {
            try
                {JSONObject response = new JSONObject(sh);
                JSONObject result = response.getJSONObject("santapan_harian");
                Renungan rn = new Renungan();
                rn.judul = result.getString("judul");
                if (rn.judul.length()>50) {rn.judul = rn.judul.substring(0,50)+" ... ";}
                if (!result.isNull("ayat")) {rn.ayat = result.getString("ayat");}
                else {rn.ayat = "";}
                if (!result.isNull("tanggal")) {rn.tanggal = result.getString("tanggal");}
                else {rn.tanggal = "";}
                rn.jenis_renungan = "SH";
                renungan.add(rn);
                horizontaladapter.notifyDataSetChanged();
                }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
}

    /**
     * Non-static inner class, so it is created from the activity in onCreate with the support
     * FragmentManager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pager position 0 becomes section 1, position 3 becomes section 4, matching the case
         * labels in onCreateView.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount()
        {
            // Must stay in step with the four tab icons set in onCreate and the four titles below.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as the icons: home, newest, prayer, news.
            switch (position) {
                case 0:
                    return "BERANDA";
                case 1:
                    return "TERBARU";
                case 2:
                    return "DOA";
                case 3:
                    return "BERITA";
            }
            // Returned for any position outside 0 to 3.
            return null;
        }
    }

}
