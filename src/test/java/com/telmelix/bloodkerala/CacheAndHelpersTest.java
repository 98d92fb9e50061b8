/*
 * Checks the Room cache tables, the length-prefixed parcel section, the TextJoiner string helpers
 * and PagerAdapter's observer list, each on its own.
 */
package com.telmelix.bloodkerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.database.AppDatabaseHolder;
import app.pager.PagerAdapter;
import app.parcel.ParcelSection;
import app.text.TextJoiner;

import com.telmelix.bloodkerala.model.BloodData;
import com.telmelix.bloodkerala.model.DistrictData;
import com.telmelix.bloodkerala.model.ImagesData;
import com.telmelix.bloodkerala.room.AppDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CacheAndHelpersTest extends AppTestBase {

    // The Blood_Kerala database keeps, lists and clears each cached table.
    @Test
    public void daosInsertListAndClearEachTable() {
        // The holder hands out the app's database, built on the test application context.
        AppDatabase database = AppDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database;
        BloodData group = new BloodData();
        group.setBloodGroupId("1");
        group.setBloodGroupName("A+");
        database.bloodGroupDao().insert(Arrays.asList(group));
        DistrictData district = new DistrictData();
        district.setDistrictId("7");
        district.setDistrict("Ernakulam");
        database.districtDao().insert(Arrays.asList(district));
        ImagesData image = new ImagesData();
        image.setImage_name("http://127.0.0.1/banners/a.png");
        image.setStatus("1");
        database.imagesDao().insert(Arrays.asList(image));

        // The open helper reports the file name the holder gave the database.
        assertEquals("Blood_Kerala", database.getOpenHelper().getDatabaseName());
        List<BloodData> groups = database.bloodGroupDao().getAll();
        assertEquals("A+", groups.get(0).getBloodGroupName());
        assertEquals("Ernakulam", database.districtDao().getAll().get(0).getDistrict());
        assertEquals("1", database.imagesDao().getAll().get(0).getStatus());

        // After each deleteAll, getAll must return an empty list, not null, since isEmpty is
        // called on the result.
        database.bloodGroupDao().deleteAll();
        database.districtDao().deleteAll();
        database.imagesDao().deleteAll();
        assertTrue(database.bloodGroupDao().getAll().isEmpty());
        assertTrue(database.districtDao().getAll().isEmpty());
        assertTrue(database.imagesDao().getAll().isEmpty());
    }

    // ParcelSection writes length-prefixed fields and finds them again by id.
    @Test
    public void parcelSectionReadsBackItsFields() {
        Parcel parcel = Parcel.obtain();
        ParcelSection writer = new ParcelSection(parcel);
        // Each setOutputField starts a new field. Calling it while field 1 is open moves on to
        // field 2, and closeField ends the last one.
        writer.setOutputField(1);
        parcel.writeString("first");
        writer.setOutputField(2);
        parcel.writeString("second");
        writer.closeField();
        // Reads back the first int of the parcel, the one setOutputField wrote before the string,
        // and compares it with the fixed value.
        assertEquals(24, readIntAt(parcel, 0));

        // A fresh reader on the same parcel, rewound to position 0, reads from the first header.
        parcel.setDataPosition(0);
        ParcelSection reader = new ParcelSection(parcel);
        // Asking for id 2 skips over field 1 using its length, so the next readString returns the
        // second string.
        assertTrue(reader.readField(2));
        assertEquals("second", reader.readString());
        // An id that was never written makes readField return false.
        assertFalse(reader.readField(3));
        // recycle hands the parcel back to the platform pool, so it is not used after this.
        parcel.recycle();
    }

    // TextJoiner's joins return the whole builder content and plain sums.
    @Test
    public void textJoinerJoins() {
        StringBuilder builder = TextJoiner.startBuilder("cannot find ");
        assertEquals("cannot find A.", TextJoiner.appendPair(builder, "A", "."));
        assertEquals("x String-String!", TextJoiner.appendClassNames(String.class, new StringBuilder("x "), "-", "!"));
        // A plain sum: 1 + 2 + 3 + 4 gives 10, because NumberUtils.baseValue returns its argument
        // unchanged.
        assertEquals(10, TextJoiner.addOffsets(1, 2, 3, 4));
        // A null text joined with 5 is expected to read "null5", as Java string conversion prints
        // null.
        assertEquals("null5", TextJoiner.concatInt(null, 5));
    }

    // An observer registered through PagerAdapter is told of a change.
    @Test
    public void pagerAdapterTellsRegisteredObservers() {
        // Every abstract method is stubbed, since the test only needs the observer list.
        PagerAdapter adapter = new PagerAdapter() {
            @Override public int getCount() { return 0; }
            @Override public void restoreState(Parcelable state, ClassLoader loader) { }
            @Override public void startUpdate(ViewGroup container) { }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { }
            @Override public boolean isViewFromObject(View view, Object object) { return false; }
            @Override public void finishUpdate(ViewGroup container) { }
            @Override public void instantiateItem(ViewGroup container, int position, Object object) { }
            @Override public Parcelable saveState() { return null; }
            @Override public CharSequence getPageTitle(int position) { return null; }
        };
        // A one-element array, because the anonymous observer can only capture effectively final
        // locals but may change their contents.
        boolean[] told = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { told[0] = true; }
        });
        // Calls the adapter's observable field directly instead of a notify method on the adapter.
        adapter.observable.notifyChanged();
        assertTrue(told[0]);
    }

    /**
     * Moves the parcel position as a side effect. After this call the position sits just past the
     * int that was read.
     */
    private static int readIntAt(Parcel parcel, int position) {
        parcel.setDataPosition(position);
        return parcel.readInt();
    }
}
