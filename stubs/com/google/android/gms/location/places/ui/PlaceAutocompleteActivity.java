/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.PlaceBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker PlaceAutocomplete.IntentBuilder opens: a search field over the stand-in place list.
 * A tapped place is answered as RESULT_OK with the place; back answers RESULT_CANCELED.
 */
public class PlaceAutocompleteActivity extends Activity {
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint("Search");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(query);
        root.addView(list);
        setContentView(root);
        query.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { show(s.toString()); }
        });
        list.setOnItemClickListener((parent, view, position, id) -> pick(ids.get(position)));
        show("");
    }

    private void show(String text) {
        ids.clear();
        adapter.clear();
        AutocompleteFilter filter = getIntent().getParcelableExtra(PlaceAutocomplete.EXTRA_FILTER);
        for (AutocompletePrediction p : Places.GeoDataApi.getAutocompletePredictions(null, text, null, filter).await()) {
            ids.add(p.getPlaceId());
            adapter.add(p.getFullText(null).toString());
        }
    }

    private void pick(String placeId) {
        PlaceBuffer places = Places.GeoDataApi.getPlaceById(null, placeId).await();
        setResult(RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE, (android.os.Parcelable) places.get(0))
                .putExtra(PlaceAutocomplete.EXTRA_STATUS, Status.RESULT_SUCCESS));
        finish();
    }
}
