// Stand-in for IntlPhoneInput's Country (net.rimoto.intlphoneinput), which no registry serves: one
// region of the country picker, shown as its name and dial code.
package net.rimoto.intlphoneinput;

import java.util.Locale;

public class Country {
    final String iso;
    final String name;
    private final int dialCode;

    Country(String iso, int dialCode) {
        this.iso = iso;
        this.name = new Locale("", iso).getDisplayCountry();
        this.dialCode = dialCode;
    }

    public int getDialCode() {
        return dialCode;
    }

    @Override
    public String toString() {
        return name + " (+" + dialCode + ")";
    }
}
