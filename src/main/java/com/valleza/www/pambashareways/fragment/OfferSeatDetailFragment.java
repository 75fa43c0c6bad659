/*
 * Hosts the first screen of a trip offer: start and end places, date, time, time tolerance, seats,
 * bag size, car type, passenger sex and price. onCreateView inflates the layout, creates
 * dialogHelper, then wires each widget to a small listener class in this package. Those listeners
 * read and write this fragment's package-visible fields directly. Once both places are chosen,
 * fetchOfferDirection fills the distance, the reference prices and a suggested price from the
 * server's first direction. NextButtonClickListener finally reads these fields into an intent for
 * the second section.
 */
package com.valleza.www.pambashareways.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.OfferDirectionDetailCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

public final class OfferSeatDetailFragment extends Fragment {

    EditText toLocationEt;
    Spinner seatSpinner;
    /**
     * Used by LocationButtonClickListener to ask for the device's current place.
     */
    PlaceDetectionClient placeDetectionClient;
    EditText tripDateEt;
    EditText fromLocationEt;
    EditText tripTimeEt;
    Intent tripIntent;
    /**
     * Created in onCreateView before any adapter is attached. All five spinner adapters style
     * their rows through it, and the listeners show their toasts and dialogs with it.
     */
    ThaiDialogUtils dialogHelper;
    private GeoDataClient geoDataClient;
    private ImageButton tripPriceButton;
    private ImageButton currentLocationButton;
    private ImageButton swapLocationButton;
    private Button nextButton;
    /**
     * Shows either the free label or a number followed by the baht string.
     * PriceFocusChangeListener strips the suffix while the field is being edited and adds it back
     * when focus leaves.
     */
    EditText tripPriceEt;
    private Spinner specifyTimeSpinner;
    private Spinner passengerSexSpinner;
    private Spinner bagSizeSpinner;
    private Spinner carTypeSpinner;
    /**
     * Both are replaced on each tap of the price-info button by PriceInfoClickListener.
     */
    AlertDialog.Builder dialogBuilder;
    AlertDialog priceDialog;
    private final int initialCode = 1;

    /**
     * tripDate holds the ISO form of the date text and tripTime the raw time text. Both are filled
     * by NextButtonClickListener when validation passes.
     */
    String tripDate = "";
    String tripTime = "";
    /**
     * Ids of the two ends, empty until a place is chosen. fetchOfferDirection, the swap button and
     * the Next button each test for the empty string to decide whether both ends are set.
     */
    String fromPlaceId = "";
    String toPlaceId = "";
    /**
     * Passed as the third argument of the direction request. No code in this package assigns it
     * after initialisation.
     */
    private String offerType = "";
    /**
     * These initial values match position 0 of the time and bag spinners. onCreateView selects
     * time position 1, which TimeSpinnerSelectedListener maps to "15".
     */
    String specifyTime = "ตรงเวลา";
    String bagSize = "small";
    /**
     * distanceText is the first direction's distance plus the kilometre string, e.g. 12.5 becomes
     * "12.5 " plus that string. totalDistance and the two reference prices are read by
     * PriceInfoClickListener's dialog.
     */
    String distanceText = "";
    double totalDistance = 0;
    Double publicTransportPrice = 0.0;
    Double meterPrice = 0.0;
    /**
     * carType is a one-based string code from "1" to "4". passengerSex is empty, "male" or
     * "female". Both start from the constructor and then follow their spinner listeners.
     */
    String carType;
    String passengerSex;
    /**
     * Request code shared by both autocomplete screens. locationTarget, 1 for the start and 2 for
     * the destination, tells onActivityResult which end a result belongs to.
     */
    int placeRequestCode = 1;
    int locationTarget = 1;
    /**
     * Price in baht as parsed from the price field; 0 means free.
     */
    double tripPrice = 0;


    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public OfferSeatDetailFragment() {
        // These defaults stand until the car-type and passenger-sex spinners report a selection.
        carType = "1";
        passengerSex = "male";
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of OfferSeatDetailFragment.
     */
    public static OfferSeatDetailFragment newInstance() {
        final OfferSeatDetailFragment fragment = new OfferSeatDetailFragment();
        // The argument bundle is empty; this class reads nothing from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Requests the route between the two place ids only when both are set, and handles the reply
     * asynchronously on the Retrofit callback. An HTTP error body is shown as a toast, and so is a
     * transport failure's description. Calling it again after either end changes fetches a fresh
     * route.
     */
    final void fetchOfferDirection() {
        if (!fromPlaceId.equals("") && !toPlaceId.equals("")) {
            ApiClient.getInstance()
                    .offerDirectionDetailService
                    .offerDirection(
                            fromPlaceId,
                            toPlaceId,
                            offerType
                    )
                    .enqueue(new retrofit2.Callback<OfferDirectionDetailCollectionItemDao>() {
                        @Override
                        public void onResponse(final retrofit2.Call<OfferDirectionDetailCollectionItemDao> call, final retrofit2.Response<OfferDirectionDetailCollectionItemDao> response) {
                            // Only the first returned direction is read. A screen already left or an
                            // empty directions list leaves the fields as they are.
                            if (response.raw().isSuccessful()) {
                                final OfferDirectionDetailCollectionItemDao responseItem = response.body();
                                if (!isAdded() || responseItem.directions.isEmpty()) {
                                    return;
                                }
                                distanceText = responseItem.directions.get(0).distance.toString() + " " + getString(R.string.kilometer);
                                totalDistance = responseItem.directions.get(0).distance;
                                publicTransportPrice = responseItem.directions.get(0).publicTransportPrice;
                                meterPrice = responseItem.directions.get(0).meterPrice;
                                // The suggested price replaces whatever the user typed. For
                                // example, a price of 85.0 shows "85.0 " plus the baht string and
                                // sets tripPrice to 85.0.
                                tripPriceEt.setText(responseItem.directions.get(0).price.toString() + " " + getString(R.string.baht), TextView.BufferType.EDITABLE);
                                tripPrice = responseItem.directions.get(0).price;
                            } else {
                                try {
                                    dialogHelper.showToast(response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(final retrofit2.Call<OfferDirectionDetailCollectionItemDao> call, final Throwable throwable) {
                            dialogHelper.showToast(throwable.toString());
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles results from both autocomplete screens. On RESULT_OK the place goes into the end
     * chosen by locationTarget, and the route is fetched again. RESULT_ERROR shows the status as a
     * toast. A cancelled search leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                final Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                if (locationTarget == 1) {
                    fromLocationEt.setText(place.getName());
                    fromPlaceId = place.getId();
                    fetchOfferDirection();
                } else if (locationTarget == 2) {
                    toLocationEt.setText(place.getName());
                    toPlaceId = place.getId();
                    fetchOfferDirection();
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                ThaiDialogUtils.showToast(String.valueOf(PlaceAutocomplete.getStatus(getActivity(), data)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires every widget. dialogHelper must exist before the adapters
        // are set, because spinners ask their adapters for views that are styled through it.
        final View rootView = inflater.inflate(R.layout.fragment_offer_seat_detail_section_1_scb, container, false);
        dialogHelper = new ThaiDialogUtils();
        dialogHelper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
        // Construct a GeoDataClient.
        geoDataClient = Places.getGeoDataClient(getContext());
        // Construct a PlaceDetectionClient.
        placeDetectionClient = Places.getPlaceDetectionClient(getContext());
        currentLocationButton = rootView.findViewById(R.id.get_current_location_btn);
        swapLocationButton = rootView.findViewById(R.id.swap_location_btn_1);
        tripPriceButton = rootView.findViewById(R.id.trip_info_price_btn);
        nextButton = rootView.findViewById(R.id.offer_seat_detail_next_btn);
        fromLocationEt = rootView.findViewById(R.id.location_from_detail_et);
        toLocationEt = rootView.findViewById(R.id.location_to_detail_et);
        currentLocationButton.setOnClickListener(new LocationButtonClickListener(this));
        swapLocationButton.setOnClickListener(new SwapLocationClickListener(this));
        tripPriceButton.setOnClickListener(new PriceInfoClickListener(this));
        specifyTimeSpinner = rootView.findViewById(R.id.trip_specify_time_detail_spn);
        seatSpinner = rootView.findViewById(R.id.trip_offer_seat_detail_spn);
        bagSizeSpinner = rootView.findViewById(R.id.trip_bag_size_detail_spn);
        carTypeSpinner = rootView.findViewById(R.id.car_type_detail_spn);
        passengerSexSpinner = rootView.findViewById(R.id.passenger_sex_detail_spn);
        final TimeSpinnerAdapter dataAdapter = new TimeSpinnerAdapter(
                this,
                getActivity(),
                getResources().getStringArray(R.array.spinnerTimes)
        );
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specifyTimeSpinner.setAdapter(dataAdapter);
        specifyTimeSpinner.setOnItemSelectedListener(new TimeSpinnerSelectedListener(this));
        // The tolerance defaults to position 1, which its listener stores as "15".
        specifyTimeSpinner.setSelection(1);
        final SeatSpinnerAdapter seatDataAdapter = new SeatSpinnerAdapter(
                this,
                getActivity(),
                getResources().getStringArray(R.array.spinnerSeat)
        );
        seatDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seatSpinner.setAdapter(seatDataAdapter);
        // The seat spinner gets no selection listener; NextButtonClickListener reads its selected
        // text directly.
        seatSpinner.setSelection(2);
        final BagSizeSpinnerAdapter bagSizeDataAdapter = new BagSizeSpinnerAdapter(
                this,
                getActivity(),
                getResources().getStringArray(R.array.spinnerBagSize)
        );
        bagSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bagSizeSpinner.setAdapter(bagSizeDataAdapter);
        bagSizeSpinner.setOnItemSelectedListener(new BagSizeSpinnerSelectedListener(this));
        final CarTypeSpinnerAdapter carTypeDataAdapter = new CarTypeSpinnerAdapter(
                this,
                getActivity(),
                getResources().getStringArray(R.array.spinnerCarType)
        );
        carTypeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carTypeSpinner.setAdapter(carTypeDataAdapter);
        carTypeSpinner.setOnItemSelectedListener(new CarTypeSpinnerSelectedListener(this));
        final PassengerSexSpinnerAdapter passengerSexDataAdapter = new PassengerSexSpinnerAdapter(
                this,
                getActivity(),
                getResources().getStringArray(R.array.spinnerPassengerSex)
        );
        passengerSexDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        passengerSexSpinner.setAdapter(passengerSexDataAdapter);
        passengerSexSpinner.setOnItemSelectedListener(new PassengerSexSpinnerSelectedListener(this));
        tripDateEt = rootView.findViewById(R.id.trip_start_date_detail_et);
        tripTimeEt = rootView.findViewById(R.id.trip_start_time_detail_et);
        tripPriceEt = rootView.findViewById(R.id.trip_price_detail_et);
        tripPriceEt.setOnFocusChangeListener(new PriceFocusChangeListener(this));
        tripDateEt.setOnClickListener(new TripDateClickListener(this));
        tripTimeEt.setOnClickListener(new TripTimeClickListener(this));
        fromLocationEt.setOnClickListener(new FromLocationClickListener(this));
        toLocationEt.setOnClickListener(new ToLocationClickListener(this));
        // Date and time start at the current values, so Next's two empty-text checks pass from the
        // start.
        tripDateEt.setText(ThaiDialogUtils.getCurrentThaiDate());
        tripTimeEt.setText(ThaiDialogUtils.getCurrentTime());
        nextButton.setOnClickListener(new NextButtonClickListener(this));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
