/*
 * Part of the stand-in backend: the truck types with their limits, option labels and rates, the
 * packaging titles, and the price of a trip (haversine distance between two regions and the load).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Freight {

    /** The option every offered type has, and the title the wizard itself sets on a type tap. */
    static final String ANY = "hichkodam";
    static final String ANY_TITLE = "فرقی نمی کند";

    /** One option of a truck type: the tallest (and, for containers, longest/widest) load it takes. */
    static final class Option {
        final String key;
        final String title;
        final double maxHeight;
        final double maxLength;
        final double maxWidth;

        Option(String key, String title, double maxHeight, double maxLength, double maxWidth) {
            this.key = key;
            this.title = title;
            this.maxHeight = maxHeight;
            this.maxLength = maxLength;
            this.maxWidth = maxWidth;
        }

        /** NaN = that size was not given. */
        boolean fits(double length, double width, double height) {
            return within(length, maxLength) && within(width, maxWidth) && within(height, maxHeight);
        }
    }

    /** A truck type: capacity in tons, load bed in metres, fare in toman. */
    static final class Vehicle {
        final String key;
        final String title;
        final double maxTons;
        final double maxLength;
        final double maxWidth;
        final long baseFare;
        final long perKm;
        final List<Option> options = new ArrayList<>();

        Vehicle(String key, String title, double maxTons, double maxLength, double maxWidth, long baseFare, long perKm) {
            this.key = key;
            this.title = title;
            this.maxTons = maxTons;
            this.maxLength = maxLength;
            this.maxWidth = maxWidth;
            this.baseFare = baseFare;
            this.perKm = perKm;
        }

        Vehicle opt(String suffix, String title, double maxHeight) {
            return opt(suffix, title, maxHeight, maxLength, maxWidth);
        }

        Vehicle opt(String suffix, String title, double maxHeight, double maxLength, double maxWidth) {
            options.add(new Option(key + "_" + suffix, title, maxHeight, maxLength, maxWidth));
            return this;
        }

        /** Whether a load fits; NaN = size not given. */
        boolean fits(double tons, double length, double width, double height) {
            if (tons > maxTons || length > maxLength || width > maxWidth) {
                return false;
            }
            for (Option o : options) {
                if (o.fits(length, width, height)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The four types suitable_vehicle offers, smallest first. */
    static final Map<String, Vehicle> TRUCKS = new LinkedHashMap<>();

    static {
        add(new Vehicle("khavar", "خاور", 5, 4.6, 2.2, 250_000, 2_500)
                .opt("roobaz", "روباز", 2.5)
                .opt("mosaghaf_chadori", "مسقف چادری", 2.2)
                .opt("mosaghaf_felezi", "مسقف فلزی", 2.1)
                .opt("kompressi", "کمپرسی", 2.0)
                .opt("baghalbazsho", "بغل بازشو", 2.2)
                .opt("yakhchali", "یخچالی", 2.0));
        add(new Vehicle("tak", "تک", 10, 6.5, 2.5, 400_000, 3_800)
                .opt("bari", "باری", 3.0)
                .opt("kompressi", "کمپرسی", 2.0)
                .opt("mosaghaf_chadori", "مسقف چادری", 2.5)
                .opt("mosaghaf_felezi", "مسقف فلزی", 2.4)
                .opt("baghalbazsho", "بغل بازشو", 2.5)
                .opt("yakhchali", "یخچالی", 2.3));
        add(new Vehicle("joft", "جفت", 16, 8.5, 2.5, 550_000, 5_000)
                .opt("bari", "باری", 3.0)
                .opt("kompressi", "کمپرسی", 2.0)
                .opt("mosaghaf_chadori", "مسقف چادری", 2.5)
                .opt("mosaghaf_felezi", "مسقف فلزی", 2.4)
                .opt("baghalbazsho", "بغل بازشو", 2.5)
                .opt("yakhchali", "یخچالی", 2.3));
        add(new Vehicle("treili", "تریلی", 25, 13.6, 2.5, 800_000, 6_500)
                .opt("kafi", "کفی", 3.0)
                .opt("transit_chadori", "ترانزیت چادری", 2.7)
                .opt("labehdar", "لبه دار", 3.0)
                .opt("kompressi", "کمپرسی", 2.0)
                .opt("40foot", "کانتینر ۴۰ فوت", 2.39, 12.0, 2.35)
                .opt("20foot", "کانتینر ۲۰ فوت", 2.39, 5.9, 2.35)
                .opt("yakhchali", "یخچالی", 2.5)
                .opt("baghalbazsho", "بغل بازشو", 2.7)
                .opt("nimlabeh", "نیم لبه", 3.0)
                .opt("tigheh", "تیغه دار", 3.0)
                .opt("transit", "ترانزیت", 2.7));
    }

    /** Only listed by defaults_val (its model has the type); suitable_vehicle never offers it. */
    static final Vehicle MINIKHAVAR = new Vehicle("minikhavar", "مینی خاور", 2.5, 3.5, 1.9, 200_000, 2_000);

    static {
        // VO_MiniKhavar keys carry no type prefix.
        MINIKHAVAR.options.add(new Option("roobaz", "روباز", 2.2, 3.5, 1.9));
        MINIKHAVAR.options.add(new Option("mosaghaf_felezi", "مسقف فلزی", 1.9, 3.5, 1.9));
        MINIKHAVAR.options.add(new Option("mosaghaf_chadori", "مسقف چادری", 2.0, 3.5, 1.9));
    }

    /** packaging_types keys (the English codes the wizard sends as package_options) and titles. */
    static final Map<String, String> PACKAGING = new LinkedHashMap<>();

    static {
        PACKAGING.put("pallet", "پالت");
        PACKAGING.put("kiseh_gooni", "کیسه و گونی");
        PACKAGING.put("karton", "کارتن");
        PACKAGING.put("bandil", "بندیل");
        PACKAGING.put("falleh", "فله");
        PACKAGING.put("roll", "رول");
        PACKAGING.put("hichkodam", "هیچکدام");
    }

    private Freight() {
    }

    private static void add(Vehicle v) {
        TRUCKS.put(v.key, v);
    }

    private static boolean within(double value, double max) {
        return Double.isNaN(value) || value <= max;
    }

    /** The type's title, or the key itself for an unknown type. */
    static String vehicleTitle(String key) {
        Vehicle v = TRUCKS.get(key);
        if (v == null && MINIKHAVAR.key.equals(key)) {
            v = MINIKHAVAR;
        }
        return v == null ? key : v.title;
    }

    /** "treili:treili_kafi,treili_20foot" → "کفی، کانتینر ۲۰ فوت"; "joft:hichkodam" → "فرقی نمی کند". */
    static String optionsTitle(String vehicleOptions) {
        String list = vehicleOptions.contains(":") ? vehicleOptions.substring(vehicleOptions.indexOf(':') + 1) : vehicleOptions;
        StringBuilder sb = new StringBuilder();
        for (String key : list.split(",")) {
            key = key.trim();
            if (key.isEmpty()) {
                continue;
            }
            String title = key.equals(ANY) ? ANY_TITLE : key;
            for (Vehicle v : TRUCKS.values()) {
                for (Option o : v.options) {
                    if (o.key.equals(key)) {
                        title = o.title;
                    }
                }
            }
            if (sb.length() > 0) {
                sb.append("، ");
            }
            sb.append(title);
        }
        return sb.toString();
    }

    static String packagingTitle(String key) {
        String t = PACKAGING.get(key);
        return t == null ? "" : t;
    }

    /** Great-circle distance in km. */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * {predicted, min, max} in toman, whole thousands. Road distance is taken as 1.3 × the
     * great-circle distance (at least 10 km); the per-km rate of the type grows with how full the
     * truck is; cargo insurance adds 0.1% of the load value. An unknown type is priced as the
     * smallest type that carries the weight.
     */
    static long[] price(double km, double tons, long loadValue, String vehicleType) {
        Vehicle v = TRUCKS.get(vehicleType);
        if (v == null) {
            for (Vehicle t : TRUCKS.values()) {
                v = t;
                if (tons <= t.maxTons) {
                    break;
                }
            }
        }
        double roadKm = Math.max(10, km * 1.3);
        double load = Math.min(1, Math.max(0, tons) / v.maxTons);
        double predicted = v.baseFare + roadKm * v.perKm * (0.6 + 0.4 * load) + Math.max(0, loadValue) * 0.001;
        return new long[]{thousands(predicted), thousands(predicted * 0.85), thousands(predicted * 1.2)};
    }

    private static long thousands(double toman) {
        return Math.round(toman / 1000.0) * 1000;
    }

    /** The vehicle_options object for one type: {"hichkodam": ..., "<key>": title, ...}, sizes applied. */
    static JsonObject optionsJson(Vehicle v, double length, double width, double height) {
        JsonObject o = new JsonObject();
        o.addProperty(ANY, ANY_TITLE);
        for (Option opt : v.options) {
            if (opt.fits(length, width, height)) {
                o.addProperty(opt.key, opt.title);
            }
        }
        return o;
    }
}
