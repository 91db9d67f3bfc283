// Stand-in for IntlPhoneInput (net.rimoto.intlphoneinput), which no registry serves: a country
// picker (a Spinner of libphonenumber's supported regions) beside a number field (an EditText),
// the number read with libphonenumber against the picked country. The picker starts at the SIM's
// country, else the locale's.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IntlPhoneInput extends LinearLayout {
    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final Spinner countrySpinner;
    private final EditText numberField;

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Country> countries = new ArrayList<>();
        for (String iso : phoneUtil.getSupportedRegions()) {
            countries.add(new Country(iso, phoneUtil.getCountryCodeForRegion(iso)));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.name.compareTo(b.name);
            }
        });
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner = new Spinner(context);
        countrySpinner.setAdapter(adapter);
        numberField = new EditText(context);
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(countrySpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numberField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        String iso = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getSimCountryIso().toUpperCase(Locale.ROOT);
        if (!phoneUtil.getSupportedRegions().contains(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).iso.equals(iso)) {
                countrySpinner.setSelection(i);
            }
        }
    }

    public Country getSelectedCountry() {
        return (Country) countrySpinner.getSelectedItem();
    }

    /** The number as typed. */
    public String getText() {
        return numberField.getText().toString();
    }

    /** The typed number read against the picked country, or null if it can't be read. */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        try {
            return phoneUtil.parse(getText(), getSelectedCountry().iso);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public boolean isValid() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number != null && phoneUtil.isValidNumber(number);
    }

    /** The number in E.164 form, or null if it can't be read. */
    public String getNumber() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number == null ? null : phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }
}
