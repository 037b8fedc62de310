/*
 * Lets the user pick a date for one entry type and opens ShowFrontRenungan for it. onCreate reads
 * the type code from the "myrenungan" extra and sets the title for RH, SH or ROC. It then starts
 * the DatePicker on today's date with myOnDateChangedListener attached. Each date change passes
 * the type code and the chosen date, as "year/month/day", to ShowFrontRenungan. The toolbar's home
 * button closes the screen.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.DatePicker;

import java.util.Calendar;

public class RenunganHarian extends AppCompatActivity {

    public DatePicker myDatePicker;
    public String myrenungan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renungan_harian);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Any code other than RH, SH or ROC keeps the title the activity already has.
        myrenungan = getIntent().getStringExtra("myrenungan");
        if (myrenungan.equals("RH")) {
            this.setTitle("Renungan Harian");
        }
        else if (myrenungan.equals("SH")) {
            this.setTitle("Santapan Harian");
        }
        else if (myrenungan.equals("ROC")) {
            this.setTitle("Renungan Oswald Chambers");
        }



        myDatePicker = (DatePicker) findViewById(R.id.datePicker);

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        //Initialize DatePicker with current date
        myDatePicker.init(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                myOnDateChangedListener);
    }

    /**
     * Created with the activity instance, before onCreate runs. It reads myrenungan only when a
     * date changes, by which time onCreate has set it.
     */
    DatePicker.OnDateChangedListener myOnDateChangedListener
            = new DatePicker.OnDateChangedListener(){

        @Override
        public void onDateChanged(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
            // Example: picking 5 March gives monthOfYear 2, so month is 3 and the string is
            // year/3/5, without zero padding.
            int month = monthOfYear+1;
            Log.d("Date", "Year=" + year + " Month=" + month
                    + " day=" + dayOfMonth);

            String mytanggal = Integer.toString(year)+"/"+Integer.toString(month)+"/"+Integer.toString(dayOfMonth);

            Intent intent = new Intent(RenunganHarian.this, ShowFrontRenungan.class);

            intent.putExtra("myrenungan", myrenungan);
            intent.putExtra("mytanggalpilihan", mytanggal);
            // The next screen starts on every date change; there is no separate confirm step.
            startActivity(intent);

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super call still runs after finish(), so the return value comes from
        // AppCompatActivity.
        if(item.getItemId()==android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
