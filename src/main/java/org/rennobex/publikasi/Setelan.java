/*
 * Settings screen of on/off switches, each saved as the string "True" or "False" under its own key
 * in the private "settings" SharedPreferences. onCreate first wires two buttons that turn every
 * switch on or off. It then binds thirteen switches, giving each a listener that writes its key
 * whenever its state changes. Only after that does it restore each switch from its stored value.
 * Because the listeners exist before the restore and before any button press, every state change
 * (by hand, by the buttons or by the restore) is written straight back. Leaving through the home
 * button returns RESULT_OK with a "BackfromSetelan" extra.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

public class Setelan extends AppCompatActivity {
    /**
     * Name of the SharedPreferences file opened below; any code reading these keys has to open the
     * same name.
     */
    public static final String PREFS_NAME = "settings";

    Button SelectAll;
    Button ClearAll;

    /**
     * Key names in the settings file. Values are the strings "True" or "False", not booleans, so
     * reading one with getBoolean would throw ClassCastException.
     */
    public static final String BinaAnak = "BinaAnak_Key";
    public static final String BinaSiswa = "BinaSiswa_Key";
    public static final String BioKristi = "BioKristi_Key";

    public static final String eBuku = "eBuku_Key";
    public static final String eDoa = "eDoa_Key";
    public static final String eHumor = "eHumor_Key";
    public static final String eJEMMi = "eJEMMi_Key";
    public static final String eKonsel = "eKonsel_Key";
    public static final String eLeadership = "eLeadership_Key";
    public static final String ePenulis = "ePenulis_Key";
    public static final String eReformed = "eReformed_Key";
    public static final String eWanita = "eWanita_Key";
    public static final String e_RH = "eRH_Key";
    public static final String e_SH = "eSH_Key";
    public static final String ICW = "ICW_Key";
    public static final String Kisah = "Kisah_Key";
    public static final String Kados = "Kados_Key";
    public static final String PESTA = "PESTA_Key";
    public static final String YLSA = "YLSA_Key";
    public static final String OpenDoors = "OpenDoors_Key";
    public static final String EmpatPuluhHariDoa = "EmpatPuluhHariDoa_Key";

    /**
     * Opened once in onCreate; every listener and every restore check below reads and writes
     * through it.
     */
    public SharedPreferences settings;


    public Switch switch_binaanak;
    public Switch switch_binasiswa;
    public Switch switch_biokristi;
    public Switch switch_ebuku;
    public Switch switch_edoa;
    public Switch switch_ehumor;
    public Switch switch_ejemmi;
    public Switch switch_ekonsel;
    public Switch switch_eleadership;
    public Switch switch_epenulis;
    public Switch switch_ereformed;
    public Switch switch_ewanita;
    public Switch switch_icw;
    public Switch switch_kisah;

    public Switch switch_empatpuluhharidoa;
    public Switch switch_YLSA;
    public Switch switch_PESTA;
    public Switch switch_opendoors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setelan);

        getActionBar();
        setTitle("Pengaturan");

        // MODE_PRIVATE limits the file to this app. It must be open before any listener fires,
        // since each listener calls settings.edit().
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        SelectAll = (Button) findViewById(R.id.buttonSelectAll);
        ClearAll = (Button) findViewById(R.id.buttonClearAll);

        // The switch fields are still null when this listener is created. They are read only at
        // click time, after onCreate has assigned all thirteen.
        SelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked(true) on a switch that was off fires its listener, which commits
                // "True"; a switch that is already on writes nothing.
                switch_binaanak.setChecked(true);
                switch_binasiswa.setChecked(true);
                switch_biokristi.setChecked(true);

                switch_ebuku.setChecked(true);
                switch_ehumor.setChecked(true);
                switch_ejemmi.setChecked(true);
                switch_ekonsel.setChecked(true);
                switch_eleadership.setChecked(true);
                switch_epenulis.setChecked(true);
                switch_ereformed.setChecked(true);
                switch_ewanita.setChecked(true);

                switch_icw.setChecked(true);
                switch_kisah.setChecked(true);
            }
        });

        ClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of SelectAll over the same thirteen switches: each switch that was on
                // commits "False".
                switch_binaanak.setChecked(false);
                switch_binasiswa.setChecked(false);
                switch_biokristi.setChecked(false);

                switch_ebuku.setChecked(false);
                switch_ehumor.setChecked(false);
                switch_ejemmi.setChecked(false);
                switch_ekonsel.setChecked(false);
                switch_eleadership.setChecked(false);
                switch_epenulis.setChecked(false);
                switch_ereformed.setChecked(false);
                switch_ewanita.setChecked(false);

                switch_icw.setChecked(false);
                switch_kisah.setChecked(false);
            }
        });

        // Bound to R.id.switch_bina_anak and stored under BinaAnak_Key.
        switch_binaanak = (Switch) findViewById(R.id.switch_bina_anak);
        switch_binaanak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches open a fresh editor and call commit(), which writes to storage
                // synchronously before returning.
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(BinaAnak, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(BinaAnak, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_bina_siswa and stored under BinaSiswa_Key.
        switch_binasiswa = (Switch) findViewById(R.id.switch_bina_siswa);
        switch_binasiswa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(BinaSiswa, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(BinaSiswa, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_bio_kristi and stored under BioKristi_Key.
        switch_biokristi = (Switch) findViewById(R.id.switch_bio_kristi);
        switch_biokristi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(BioKristi, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(BioKristi, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_ebuku and stored under eBuku_Key.
        switch_ebuku = (Switch) findViewById(R.id.switch_ebuku);
        switch_ebuku.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eBuku, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eBuku, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_ehumor and stored under eHumor_Key.
        switch_ehumor = (Switch) findViewById(R.id.switch_ehumor);
        switch_ehumor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eHumor, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eHumor, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_ejemmi and stored under eJEMMi_Key.
        switch_ejemmi = (Switch) findViewById(R.id.switch_ejemmi);
        switch_ejemmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eJEMMi, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eJEMMi, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_ekonsel and stored under eKonsel_Key.
        switch_ekonsel = (Switch) findViewById(R.id.switch_ekonsel);
        switch_ekonsel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eKonsel, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eKonsel, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_eleadership and stored under eLeadership_Key.
        switch_eleadership = (Switch) findViewById(R.id.switch_eleadership);
        switch_eleadership.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eLeadership, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eLeadership, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_epenulis and stored under ePenulis_Key.
        switch_epenulis = (Switch) findViewById(R.id.switch_epenulis);
        switch_epenulis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(ePenulis, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(ePenulis, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_ereforned and stored under eReformed_Key.
        switch_ereformed = (Switch) findViewById(R.id.switch_ereforned);
        switch_ereformed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eReformed, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eReformed, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_ewanita and stored under eWanita_Key.
        switch_ewanita = (Switch) findViewById(R.id.switch_ewanita);
        switch_ewanita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eWanita, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(eWanita, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_icw and stored under ICW_Key.
        switch_icw = (Switch) findViewById(R.id.switch_icw);
        switch_icw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(ICW, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(ICW, "False");
                    saveMode.commit();
                }
            }
        });

        // Bound to R.id.switch_kisah and stored under Kisah_Key.
        switch_kisah = (Switch) findViewById(R.id.switch_kisah);
        switch_kisah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(Kisah, "True");
                    saveMode.commit();
                } else {
                    SharedPreferences.Editor saveMode = settings.edit();
                    saveMode.putString(Kisah, "False");
                    saveMode.commit();
                }
            }
        });

        // The restore runs after every listener is attached. A switch whose state changes here
        // fires its listener and rewrites the same value. A switch already in the target state
        // writes nothing, so a missing key on a switch that starts off stays missing.
        if ("True".equals(settings.getString(BinaAnak, null)))
            switch_binaanak.setChecked(true);
        else
            switch_binaanak.setChecked(false);

        // Only the exact string "True" counts. "true", "False", a never-written key (default null)
        // or any other value leaves the switch off.
        if ("True".equals(settings.getString(BinaSiswa, null)))
            switch_binasiswa.setChecked(true);
        else
            switch_binasiswa.setChecked(false);

        // Calling equals on the literal means a null from getString yields false rather than a
        // NullPointerException.
        if ("True".equals(settings.getString(BioKristi, null)))
            switch_biokristi.setChecked(true);
        else
            switch_biokristi.setChecked(false);

        // Example: a stored "True" turns switch_ebuku on; a stored "False" or no value at all
        // turns it off.
        if ("True".equals(settings.getString(eBuku, null)))
            switch_ebuku.setChecked(true);
        else
            switch_ebuku.setChecked(false);

        if ("True".equals(settings.getString(eHumor, null)))
            switch_ehumor.setChecked(true);
        else
            switch_ehumor.setChecked(false);

        if ("True".equals(settings.getString(eJEMMi, null)))
            switch_ejemmi.setChecked(true);
        else
            switch_ejemmi.setChecked(false);

        if ("True".equals(settings.getString(eKonsel, null)))
            switch_ekonsel.setChecked(true);
        else
            switch_ekonsel.setChecked(false);

        if ("True".equals(settings.getString(eLeadership, null)))
            switch_eleadership.setChecked(true);
        else
            switch_eleadership.setChecked(false);

        if ("True".equals(settings.getString(ePenulis, null)))
            switch_epenulis.setChecked(true);
        else
            switch_epenulis.setChecked(false);

        // Reads eReformed_Key, the same key the switch_ereforned listener writes.
        if ("True".equals(settings.getString(eReformed, null)))
            switch_ereformed.setChecked(true);
        else
            switch_ereformed.setChecked(false);

        if ("True".equals(settings.getString(eWanita, null)))
            switch_ewanita.setChecked(true);
        else
            switch_ewanita.setChecked(false);

        if ("True".equals(settings.getString(ICW, null)))
            switch_icw.setChecked(true);
        else
            switch_icw.setChecked(false);

        // Last restore; after it every bound switch matches its stored value.
        if ("True".equals(settings.getString(Kisah, null)))
            switch_kisah.setChecked(true);
        else
            switch_kisah.setChecked(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home hands RESULT_OK and BackfromSetelan="True" to the activity that started this one
        // for a result, then returns true so the superclass does not handle the click.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("BackfromSetelan", "True");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }


}
