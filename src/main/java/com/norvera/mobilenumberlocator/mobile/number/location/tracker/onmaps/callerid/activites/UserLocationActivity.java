/*
 * Shows one looked-up phone number on a screen with its name, number, location, carrier and a map
 * marker, filling the views from intent extras in onCreate. CommonUtils.requestCount picks the
 * branch: 1 reads stored coordinates, reverse-geocodes them and decodes the carrier from the
 * number, while 10 to 13 take a location name and carrier from a "location+carrier" extra and show
 * a dialog saying the position is only approximate. Helpers read JSON tables from the app assets
 * with Gson and match a prefix of the number against them. Most branches then scan the device
 * contacts to replace the name and photo. onMapReady runs after onCreate has set latString and
 * locationName, and places the marker from whichever is usable.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.Country;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.CountryResponse;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.Carrier;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.PakistanCarrierList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.CityInfo;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.NetworkList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.CommonUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so that the map fragment found at the end of onCreate can hand
 * back its GoogleMap once it is ready.
 */
public class UserLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    CircularImageView profileImage;
    TextView nameView;
    RelativeLayout topLayout;
    LinearLayout middleLayout;
    TextView phoneView;
    TextView locationView;
    TextView dateView;
    ImageView expandButton;
    /**
     * True while the top and middle panels are hidden; expendClicked flips it and sets the
     * matching icon.
     */
    boolean expanded;
    TextView carrierView;
    String date="";
    String phone="";
    String name="";
    String latString="";
    String lngString="";
    double latitude;
    double longitude;
    boolean initialized;
    String countryCode="";
    String onlyNumber="";
    String locationText="";
    String imageUrl="";
    /**
     * Stays at this initial value unless an onCreate branch or loadIsdCodes overwrites it.
     * onMapReady forward-geocodes whatever it holds for requestCount 10 to 13.
     */
    String locationName="00.00";
    /**
     * Country code of the SIM, read in onCreate before handleCountryCode uses it as the default
     * region for parsing.
     */
    String regionCode="";
    /**
     * Taken from the "callerDeatails" extra; navigateBack reads "0", "1" or "2" to decide which
     * screen to reopen.
     */
    String callerDetails="";
    /**
     * Filled by loadIsdCodes from the isdcodes.json asset; nothing else in this class reads it.
     */
    List<Country> isdCodes;
    private GoogleMap map;
    private InterstitialAd interstitialAd;
   /**
    * Walks every phone row of the Contacts provider in the provider's own order. The first row
    * that matches replaces the photo and name shown from the extras. Rows that don't match leave
    * the views untouched.
    */
   private void loadContacts()
    {
        ContentResolver phones = getContentResolver();

        // A null projection returns every column, so the three getColumnIndex calls below each
        // find their column.
        Cursor cursor = phones.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
             while (cursor.moveToNext()) {
                 String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                 String phNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
               String img= cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));



                 Log.v("qwe","Contact1 : " + contactName + ", Number " + phNumber +", image_uri " + img);

                     // Only spaces are stripped, so "0300 1234567" becomes "03001234567" but
                     // "0300-1234567" keeps its dash and won't contain a dash-free onlyNumber.
                     String phno=removeSpaces(phNumber);
                     Log.v("uuu",phno);
                     // Numbers of 8 characters or fewer are skipped. Otherwise, "+923001234567"
                     // matches onlyNumber "3001234567" because the check is a substring test, not
                     // equality.
                     onlyNumber = onlyNumber.trim().replaceAll(" ","");
                     // First contact whose number contains the looked-up number
                     if(phNumber.length()> 8 && phno.contains(onlyNumber.trim()))
                     {


                         // Photo and name are each set only when the contact has them, so a
                         // contact without a photo keeps the image chosen in onCreate.
                         if(img!=null)
                         profileImage.setImageURI(Uri.parse(img));
                         if (contactName != null)
                             nameView.setText(contactName);


                         break;

                     }
             }
        // The cursor is closed after both a normal end of rows and the early break.
        cursor.close();
    }

    /**
     * Copies every character except ASCII space, so tabs and non-breaking spaces are kept. For
     * example, "0300 123 4567" gives "03001234567".
     */
    public String removeSpaces(String s) {
        StringBuilder trimmed = new StringBuilder();
        for(int i=0;i<s.length();i++)
        {
            if(s.charAt(i)!=' ')
                trimmed.append(s.charAt(i));
        }
        return trimmed.toString();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in a field so the marker and camera calls below can use it.
        map = googleMap;
        // Only requestCount 1 fills latString, so other branches keep "" and the length check
        // skips the coordinate marker. Both coordinate strings must parse as doubles, for example
        // "31.52", when longer than 3 characters.
        if(latString != null || !latString.equals(""))

            if(latString.length()>3) {
                map.addMarker((new MarkerOptions()).position(new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString))).title("User Loaction"));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString)), 10));
            }
        // Unregistered users: place the marker at the geocoded location name
        if ((CommonUtils.requestCount == 11 || CommonUtils.requestCount == 10 || CommonUtils.requestCount == 12||CommonUtils.requestCount==13)
                && Geocoder.isPresent()) {
            // Up to 5 candidate addresses for locationName are requested; only those with both
            // latitude and longitude are kept, and the first of them gets the marker at zoom 10.
            // An IOException from the geocoder is swallowed, leaving the map without a marker.
            try {
                String location = locationName;
                Log.v("qwe",locationText);
                Geocoder coder = new Geocoder(this);
                List<Address> address;
                List<LatLng> resLatLng = null;
                address = coder.getFromLocationName(location, 5);

                resLatLng = new ArrayList<LatLng>(address.size());
                for (Address a : address) {
                    if (a.hasLatitude() && a.hasLongitude()) {
                        resLatLng.add(new LatLng(a.getLatitude(), a.getLongitude()));

                    }
                }

                if (!resLatLng.isEmpty()) {
                    map.addMarker((new MarkerOptions()).position(resLatLng.get(0)).title("User Loaction"));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(resLatLng.get(0), 10));
                }




            } catch (IOException e) {

            }

        }



    }

    /**
     * Exact string match on a dial code without "+", so "92" is supported but "+92" is not. In
     * branch 12 it decides between the "location+carrier" extra and the country-name lookup.
     */
    public boolean isSupportedCountryCode(String code) {
        if(code.equals("92")||code.equals("91")||code.equals("1")||code.equals("44"))
        return true;
        else
        return false;
    }

    /**
     * Shows the number, then finds the country whose dialCode equals "+"+code, ignoring case. For
     * code "33" it looks for "+33" and shows that country's name. Then it sets locationName for
     * onMapReady to geocode and runs loadContacts.
     */
    public void loadIsdCodes(String code) {
        phoneView.setText(phone);
        String json=null;
        try {
            InputStream is = getAssets().open("isdcodes.json");

              // The buffer is sized from available() and filled by a single read, then decoded as
              // UTF-8.
              int size = is.available();

               byte[] buffer = new byte[size];

               is.read(buffer);

              is.close();

              json = new String(buffer, "UTF-8");



            } catch (IOException ex) {
                ex.printStackTrace();
             }

        isdCodes= new Gson().fromJson(json,CountryResponse.class).name;
        // The first matching entry wins. With no match, locationView and locationName keep their
        // previous values.
        for(int i=0;i<isdCodes.size();i++)
        {
            if(isdCodes.get(i).dialCode.equalsIgnoreCase("+"+code))
            {
                locationView.setText(isdCodes.get(i).name);
               locationName=isdCodes.get(i).name;
                Log.v("ssaa",code+"   "+isdCodes.get(i).name);
                Log.v("ssaa",locationName);

                break;
            }
        }
        loadContacts();
    }
    /**
     * regionCode from the SIM is the default region, which libphonenumber applies only to numbers
     * written without a leading "+". "+923001234567" gives
     * code 92 and national number 3001234567. A number that fails to parse is only logged, and the
     * carrier view is left as it was.
     */
    public void handleCountryCode(String phoneNumber)
    {
        Phonenumber.PhoneNumber numberProto = null;
        PhoneNumberUtil phoneUtil= PhoneNumberUtil.getInstance();
        try {


            numberProto = phoneUtil.parse(phoneNumber, regionCode);
             String code=numberProto.getCountryCode()+"";
             long number=numberProto.getNationalNumber();
            Log.v("qwe",code+"  "+number);
            // 92 uses the Pakistani table, which works from onlyNumber rather than the parsed
            // national number. 91 uses the Indian table with the national number. Any other code
            // leaves the carrier view as it is.
            if(code.equals("92"))
            loadPakistanCarrier();
            else if(code.equals("91"))
            loadIndianNetwork(number+"");
            else if(code.equals("1"))
            {

            }
            else if(code.equals("44"))
            {

            }


            Log.v("code", "code " + code);
            Log.v("code", "national number " + number);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("qwe","False"+phoneNumber);
            Log.v("qwe","False"+e.toString());
        }
    }

    /**
     * Matches the first four digits of the national number against codeName in
     * indiannetworkinfo.json. For example, "9876543210" gives "9876", and the first equal entry
     * sets the carrier text through CommonUtils.getOperatorName.
     */
    public void loadIndianNetwork(String nationalNumber) {
        String json=null;
        try {
            InputStream is = getAssets().open("indiannetworkinfo.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");



        } catch (IOException ex) {
            ex.printStackTrace();
            // If the asset can't be read, the method returns before any lookup and the carrier
            // view keeps its old text.
            return;
        }

        List<CityInfo> networkInfo= new Gson().fromJson(json, NetworkList.class).networks;
        // A national number of 4 digits or fewer leaves newCode empty, so only an entry whose
        // codeName is "" could match.
        String newCode="";
        if(nationalNumber.length()>4)
        newCode= TextUtils.substring(nationalNumber, 0,4);
        for(int i=0;i<networkInfo.size();i++)
        {
            Log.v("lll",networkInfo.get(i).codeName);
            if(networkInfo.get(i).codeName.equals(newCode))
                 {
                     carrierView.setText(CommonUtils.getOperatorName(this,networkInfo.get(i).networkName));
                     break;
                 }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the slide-in animation pair for entering this screen.
        overridePendingTransition(R.anim.rightin,R.anim.rightout);
        setContentView(R.layout.user_location_content);
        phone="";
        // Starts loading an interstitial ad as soon as the screen is created.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
        // getExtras() is used without a null check, so every caller must pass extras, including
        // this key spelled as written.
        callerDetails=getIntent().getExtras().getString("callerDeatails");

        regionCode= CommonUtils.getSimCountryCode(this);

        expanded = false;
        profileImage=findViewById(R.id.pic);
       carrierView=findViewById(R.id.mobNet);
        initialized=true;
        expandButton=findViewById(R.id.inout);
        nameView=findViewById(R.id.username);
        phoneView = findViewById(R.id.phonenumber);
         locationView=findViewById(R.id.location);
        topLayout=findViewById(R.id.toplay);
        middleLayout=findViewById(R.id.midlelay);
        dateView=findViewById(R.id.updateDate);
        // Each branch reads its own set of extras. Any other requestCount value sets no text and
        // only requests the map.
        if(CommonUtils.requestCount==1) {
            name = getIntent().getExtras().getString("name");
            phone = getIntent().getExtras().getString("phone");
            date = getIntent().getExtras().getString("date");
            latString = getIntent().getExtras().getString("lat");
            lngString = getIntent().getExtras().getString("lng");
            countryCode= getIntent().getExtras().getString("concode");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");
            // The "lat" and "lng" extras must be numeric strings here, or parseDouble throws and
            // creation fails.
            latitude = Double.parseDouble(latString);
            longitude = Double.parseDouble(lngString);
            if (!name.equals("")) {
                nameView.setText(name);
            } else {
                nameView.setText(phone);
            }
            Log.v("was",onlyNumber);
            // Carrier lookup, reverse geocoding and the contact scan run in this order. A matching
            // contact then overrides the name set just above.
            handleCountryCode(phone);
            phoneView.setText(phone);
            Log.v("qwe",onlyNumber+phone);
            lookupLocation();
            loadContacts();



        }
        else if(CommonUtils.requestCount==10)
        {
            name = getIntent().getExtras().getString("name");
            phone = getIntent().getExtras().getString("phone");
             imageUrl = getIntent().getExtras().getString("img");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");
            locationText = getIntent().getExtras().getString("locationn");
            showUnregisteredDialog();
            phoneView.setText(phone);
            // A blank name falls back to showing the phone number itself.
            if (!name.equals(""))
                nameView.setText(name);
            else
                nameView.setText(phone);
            // A null image URL gets the default contact icon.
            if(imageUrl!=null) {
                profileImage.setImageURI(Uri.parse(imageUrl));
            }
            else
                profileImage.setImageResource(R.drawable.contactuser);
            // An empty image URL also falls back to the default icon, replacing the URI set just
            // above.
            if("".equals(imageUrl))
            {
               profileImage.setImageResource(R.drawable.contactuser);
            }

            Log.v("qwe",locationText);
            // locationText holds "location+carrier"
            String[] arrOfStr = locationText.split("\\+");
            // "Lahore+Jazz" splits into ["Lahore", "Jazz"]: the first part is shown and geocoded,
            // the second becomes the carrier text.
            locationName=arrOfStr[0];
            locationView.setText(arrOfStr[0]+getString(R.string.UnregisteU));


            // The extra must contain a "+", or index 1 doesn't exist and this line throws. Unlike
            // the other unregistered branches, branch 10 doesn't scan contacts.
            carrierView.setText(arrOfStr[1]);
            Log.v("qqqq", "=====" + " " + name + "p " + phone + "im " + imageUrl + "s " + onlyNumber+" "+locationText);
        }
        else if(CommonUtils.requestCount==11)
        {
            name = getIntent().getExtras().getString("name");
            phone = getIntent().getExtras().getString("phone");
            imageUrl = getIntent().getExtras().getString("img");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");
            locationText = getIntent().getExtras().getString("locationn");
            showUnregisteredDialog();
            // Same display as branch 10, but the image extra is read and not applied, so the photo
            // changes only if loadContacts finds a match.
            if (!name.equals(""))
                nameView.setText(name);
            else
                nameView.setText(phone);
            phoneView.setText(phone);

            String[] arrOfStr = locationText.split("\\+");
            locationName=arrOfStr[0];
            locationView.setText(arrOfStr[0]+getString(R.string.UnregisteU));


            carrierView.setText(arrOfStr[1]);
            loadContacts();

        }
        else if(CommonUtils.requestCount==13)
        {
            name = getIntent().getExtras().getString("name");
            phone = getIntent().getExtras().getString("phone");
            imageUrl = getIntent().getExtras().getString("img");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");

            phoneView.setText(phone);
            locationText = getIntent().getExtras().getString("locationn");
            if (!name.equals(""))
                nameView.setText(name);
            else
                nameView.setText(phone);

            String[] arrOfStr = locationText.split("\\+");
            locationName=arrOfStr[0];
            showUnregisteredDialog();
            locationView.setText(arrOfStr[0]+getString(R.string.UnregisteU));


            carrierView.setText(arrOfStr[1]);
            loadContacts();

        }
        else if(CommonUtils.requestCount==12)
        {
            phone = getIntent().getExtras().getString("phone");
            countryCode= getIntent().getExtras().getString("concode");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");
            locationText = getIntent().getExtras().getString("locationn");
            getIntent().getExtras().getInt("counterLog");


            // Branch 12 never reads "name", so it is still "" and the number is shown as the name
            // until loadContacts finds a contact.
            if (!name.equals(""))
                nameView.setText(name);
            else
                nameView.setText(phone);
             String mobileCode=countryCode;
            // An unsupported code shows the country name from loadIsdCodes instead. That path
            // shows no dialog and sets no carrier text.
            if(!isSupportedCountryCode(mobileCode))
            {
                loadIsdCodes(mobileCode);
            }
            else {
                phoneView.setText(phone);

                String[] arrOfStr = locationText.split("\\+");
                locationName = arrOfStr[0];
                showUnregisteredDialog();
                locationView.setText(arrOfStr[0] + getString(R.string.UnregisteU));


                carrierView.setText(arrOfStr[1]);
                loadContacts();
            }

        }

        // The map arrives later through onMapReady, after every field above has been set.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);



        fragment.getMapAsync(this);



    }
    /**
     * Click handler that takes the clicked view and passes straight to callNumber.
     */
    public void phoneClicked(View view) {
        callNumber();
    }
public void expendClicked(View view)
{
     // Expanding hides the top and middle layouts; collapsing shows them again. The icon switches
     // between "in" and "out" to match.
     if(expanded)
     {
         expanded=false;
         expandButton.setImageResource(R.drawable.out);
         topLayout.setVisibility(View.VISIBLE);
         middleLayout.setVisibility(View.VISIBLE);

     }
     else
     {
         expanded=true;
         expandButton.setImageResource(R.drawable.in);
         topLayout.setVisibility(View.GONE);
         middleLayout.setVisibility(View.GONE);

     }
}
void showUnregisteredDialog()
{

    // The listener does nothing, so "Ok" only dismisses the dialog.
    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {

    };


    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("User is unregistered to our database,actual location can not be retrieved.We will show closest location");
    builder.setPositiveButton("Ok",dialogClickListener).show();




}
    /**
     * Reverse-geocodes the latitude and longitude fields set in branch 1, asking for one address.
     * It shows "admin-area sub-admin-area (Last updated location)". The default text is returned
     * when there is no result.
     */
    public String lookupLocation(){
        String location = "no location available.";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude,longitude, 1);
            // An empty result leaves locationView unchanged; an IOException is logged and shown as
            // a short toast.
            if (addresses.size() > 0)
            {
                location = addresses.get(0).getAdminArea() +" "+addresses.get(0).getSubAdminArea();
                locationView.setText(location+" (Last updated location)");
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.v("seer",e.getMessage());
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        return location;
    }

    void loadPakistanCarrier()
    {
        // Needs at least three characters of onlyNumber to form a prefix; anything shorter shows
        // "Carrier unavailable." directly.
        if(onlyNumber.length()<3)
        {
            carrierView.setText("Carrier unavailable.");
        }
        else {
            String json = null;
            try {
                InputStream is = getAssets().open("paknetwork.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");


            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }

            List<Carrier> carriers = new Gson().fromJson(json, PakistanCarrierList.class).pakcerrier;
            // onlyNumber "3001234567" gives "300", which is compared as "0300" against
            // cerrierCode. The first equal entry sets the carrier text; no match leaves the view
            // as it was.
            String newCode = TextUtils.substring(onlyNumber, 0, 3);
            for (int i = 0; i < carriers.size(); i++) {
                Log.v("lll", carriers.get(i).cerrierCode+"  "+onlyNumber);
                if (carriers.get(i).cerrierCode.equals("0"+newCode)) {
                    carrierView.setText(carriers.get(i).carrier);
                    break;

                }
            }
        }
    }
    /**
     * Asks TedPermission for calling and network permissions. Once they are granted, it dials the
     * stored phone string with ACTION_CALL. Denial does nothing here beyond the library's own
     * denied dialog.
     */
    public void callNumber()
    {

        PermissionListener permissionlistener=new PermissionListener()
        {
            @Override
            public void onPermissionGranted()
            {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+phone));
                 // Starting ACTION_CALL without CALL_PHONE would throw a SecurityException, so the
                 // grant is checked again and the call is skipped if it is missing.
                 if (ActivityCompat.checkSelfPermission(UserLocationActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                  return;

                 }
                                 startActivity(callIntent);


    }
            @Override
            public void onPermissionDenied(List<String> list)
            {

            }
        };
        // The rationale and denied texts are shown by the library; the settings button text is
        // "Setting".
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle("Permission required")

                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)
                .check();
    }
    void navigateBack()
    {
        // "0" reopens the contacts screen, "1" the call log, and "2" the search screen with
        // NEW_TASK and SINGLE_TOP so an existing instance is reused. Any other value just closes
        // this screen.
        if(callerDetails.equals("0"))
        {
            startActivity(new Intent(this,ContactsActivity.class));
        finish();
        }
        else if(callerDetails.equals("1"))
        {
            startActivity(new Intent(this,CallLogActivity.class));
            finish();
        }
        else if(callerDetails.equals("2"))
        {
            Intent intent=new Intent(this,SearchNumberActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
        // Runs for every value, so the screen closes even when callerDetails matches none of the
        // three cases.
        finish();
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then navigateBack starts the screen matching
        // callerDetails.
        super.onBackPressed();
        navigateBack();
        finish();
    }



}
