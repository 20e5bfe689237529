/*
 * Describes a place: coordinates, share text, address parts, tags, e-commerce price and loyalty
 * multipliers, and a list of timetables keyed by TimetableType. Each Timetable holds
 * DailyTimetable entries, which isOpen and getTimeOpen index by weekday (Monday at 0 through
 * Sunday at 6). Each DailyTimetable holds Interval bounds, and only their time of day is read.
 * isOpen tells whether the current time falls inside an interval of today's entry. getTimeOpen
 * calls it first to decide whether to measure the time until closing or until the next opening.
 */
package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.model.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeConstants;

public class Place extends BaseDescription implements SharableDescription, TaggedDescription, Serializable {

    public enum TimetableType {
        Takeout,
        BusinessHours,
        Delivery
    }

    private double latitude;
    private double longitude;

    /**
     * URL and shareText start as empty strings rather than null, so their getters return non-null
     * unless a caller sets null.
     */
    private String URL = "";
    private String shareText = "";

    /**
     * A new place is visible until setVisible(false) is called.
     */
    private boolean visible = true;

    // E-Commerce

    private boolean useInECommerce;

    /**
     * These multipliers default to 0.0 when never set, and nothing in this class applies them.
     */
    private double deliveryPriceMultiplication;
    private double pickUpPriceMultiplication;
    private double dineOutPriceMultiplication;
    private double directOrderPriceMultiplication;

    private double deliveryLoyaltyMultiplication;
    private double pickUpLoyaltyMultiplication;
    private double dineOutLoyaltyMultiplication;
    private double directOrderLoyaltyMultiplication;

    private int hasDelivery;
    private int hasPickup;
    private int hasDineOut;
    private int hasDirectOrder;

    private String address;
    private String street;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String phoneNumber;

    private List<Tag> tags = new ArrayList<Tag>();

    /**
     * Either bound may be null, and isOpen and getTimeOpen skip such intervals. Only the time of
     * day of each DateTime is compared, so its date part changes neither result.
     */
    public static class Interval implements Serializable {
        private DateTime startTime;
        private DateTime endTime;

        public Interval(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public void setStartTime(DateTime startTime) {
            this.startTime = startTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }

        public void setEndTime(DateTime endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * The date is not read by the methods here: entries are found by their position in the
     * Timetable's list, not by date.
     */
    public static class DailyTimetable implements Serializable {
        private Date date;
        private List<Interval> workIntervals;

        public DailyTimetable() {
            workIntervals = new LinkedList<Interval>();
        }

        /**
         * Returns the live list, which is how intervals are added, since there is no setter.
         */
        public List<Interval> getWorkIntervals() {
            return workIntervals;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }

    /**
     * Its dailyTimetables list needs at least seven entries, Monday first, because isOpen and
     * getTimeOpen index it by weekday, and a shorter list makes get throw
     * IndexOutOfBoundsException.
     */
    public static class Timetable implements Serializable {
        private List<DailyTimetable> dailyTimetables;
        private TimetableType type;

        public Timetable(TimetableType type) {
            this.type = type;
            dailyTimetables = new LinkedList<DailyTimetable>();
        }

        public List<DailyTimetable> getDailyTimetables() {
            return dailyTimetables;
        }

        public TimetableType getType() {
            return type;
        }

        public void setType(TimetableType type) {
            this.type = type;
        }
    }

    /**
     * The same list getTimetables returns; its order matters because only the first timetable of
     * each type is consulted.
     */
    public List<Timetable> timetables;

    public Place() {
        timetables = new ArrayList<Timetable>();
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    @Override
    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDeliveryPriceMultiplication() {
        return deliveryPriceMultiplication;
    }

    public void setDeliveryPriceMultiplication(double deliveryPriceMultiplication) {
        this.deliveryPriceMultiplication = deliveryPriceMultiplication;
    }

    public double getPickUpPriceMultiplication() {
        return pickUpPriceMultiplication;
    }

    public void setPickUpPriceMultiplication(double pickUpPriceMultiplication) {
        this.pickUpPriceMultiplication = pickUpPriceMultiplication;
    }

    public double getDineOutPriceMultiplication() {
        return dineOutPriceMultiplication;
    }

    public void setDineOutPriceMultiplication(double dineOutPriceMultiplication) {
        this.dineOutPriceMultiplication = dineOutPriceMultiplication;
    }

    public double getDirectOrderPriceMultiplication() {
        return directOrderPriceMultiplication;
    }

    public void setDirectOrderPriceMultiplication(double directOrderPriceMultiplication) {
        this.directOrderPriceMultiplication = directOrderPriceMultiplication;
    }

    public double getDeliveryLoyaltyMultiplication() {
        return deliveryLoyaltyMultiplication;
    }

    public void setDeliveryLoyaltyMultiplication(double deliveryLoyaltyMultiplication) {
        this.deliveryLoyaltyMultiplication = deliveryLoyaltyMultiplication;
    }

    public double getPickUpLoyaltyMultiplication() {
        return pickUpLoyaltyMultiplication;
    }

    public void setPickUpLoyaltyMultiplication(double pickUpLoyaltyMultiplication) {
        this.pickUpLoyaltyMultiplication = pickUpLoyaltyMultiplication;
    }

    public double getDineOutLoyaltyMultiplication() {
        return dineOutLoyaltyMultiplication;
    }

    public void setDineOutLoyaltyMultiplication(double dineOutLoyaltyMultiplication) {
        this.dineOutLoyaltyMultiplication = dineOutLoyaltyMultiplication;
    }

    public double getDirectOrderLoyaltyMultiplication() {
        return directOrderLoyaltyMultiplication;
    }

    public void setDirectOrderLoyaltyMultiplication(double directOrderLoyaltyMultiplication) {
        this.directOrderLoyaltyMultiplication = directOrderLoyaltyMultiplication;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<Timetable> getTimetables() {
        return timetables;
    }

    public boolean isUseInECommerce() {
        return useInECommerce;
    }

    public void setUseInECommerce(boolean useInECommerce) {
        this.useInECommerce = useInECommerce;
    }

    public int getHasDelivery() {
        return hasDelivery;
    }

    public void setHasDelivery(int hasDelivery) {
        this.hasDelivery = hasDelivery;
    }

    public int getHasPickup() {
        return hasPickup;
    }

    public void setHasPickup(int hasPickup) {
        this.hasPickup = hasPickup;
    }

    public int getHasDirectOrder() {
        return hasDirectOrder;
    }

    public void setHasDirectOrder(int hasDirectOrder) {
        this.hasDirectOrder = hasDirectOrder;
    }

    public int getHasDineOut() {
        return hasDineOut;
    }

    public void setHasDineOut(int hasDineOut) {
        this.hasDineOut = hasDineOut;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * timetableType must be non-null, since equals is called on it.
     */
    public boolean isOpen(TimetableType timetableType) {
        // A place with no timetables at all counts as closed.
        if (timetables.isEmpty()) return false;

        Timetable timetable = null;
        // Stops at the first timetable whose type matches; later ones of the same type are
        // ignored.
        for (Timetable candidate : timetables) {
            if (timetableType.equals(candidate.getType())) {
                timetable = candidate;
                break;
            }
        }

        // No timetable of the requested type also counts as closed.
        if (timetable == null) return false;

        DateTime currentDateTime = DateTime.now();
        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting one gives
        // index 0 to 6; on a Wednesday (3), entry 2 is read.
        DailyTimetable dailyTimetable = timetable.getDailyTimetables().get(currentDateTime.getDayOfWeek() - 1);
        // The time-only comparator ignores the date of each stored DateTime and compares time of
        // day only.
        DateTimeComparator dateTimeOnlyComparator = DateTimeComparator.getTimeOnlyInstance();

        for (Interval interval : dailyTimetable.getWorkIntervals())
        {
            // Intervals missing either bound are skipped instead of failing the whole check.
            if (interval.getStartTime() == null || interval.getEndTime() == null) continue;
            // Both comparisons are strict, so at exactly the start or end time the place counts as
            // closed. An interval whose end time of day is earlier than its start never matches.
            // With 09:00–18:00, 14:30 matches and 09:00 does not.
            if ((dateTimeOnlyComparator.compare(new DateTime(), interval.getStartTime()) > 0 && (dateTimeOnlyComparator.compare(new DateTime(), interval.getEndTime()) < 0))) return true;
        }
        // Reached when no interval matched, including when today's list is empty.
        return false;
    }

    /**
     * Time until the place closes (when open) or next opens (when closed) by the first timetable
     * of the type, as "<minutes> M" under an hour, else "<hours> H"; "-- H" when there is no such
     * time. Day 7 is today's weekday next week.
     */
    public String getTimeOpen(TimetableType timetableType) {
        // The open state picks the mode: when open, only an interval containing now counts; when
        // closed, only intervals starting at or after now count.
        boolean open = isOpen(timetableType);
        DateTime now = DateTime.now();
        // All offsets are milliseconds from today's midnight, with later days shifted by whole
        // days.
        long nowMillis = now.getMillisOfDay();
        long best = -1;
        for (Timetable timetable : timetables) {
            if (!timetableType.equals(timetable.getType())) continue;
            // Eight passes, days 0 to 7; the break below leaves the outer loop after the first
            // timetable of the type, so later ones are never scanned.
            for (int day = 0; day <= DateTimeConstants.DAYS_PER_WEEK; day++) {
                // The modulo wraps past Sunday to Monday: on Saturday (6) with day 3, (6 - 1 + 3)
                // % 7 = 1 reads Tuesday's entry.
                for (Interval interval : timetable.getDailyTimetables().get((now.getDayOfWeek() - 1 + day) % DateTimeConstants.DAYS_PER_WEEK).getWorkIntervals()) {
                    if (interval.getStartTime() == null || interval.getEndTime() == null) continue;
                    // day * MILLIS_PER_DAY is an int product, but it peaks at 7 × 86,400,000 =
                    // 604,800,000, which is within int range.
                    long start = interval.getStartTime().getMillisOfDay() + day * DateTimeConstants.MILLIS_PER_DAY;
                    long end = interval.getEndTime().getMillisOfDay() + day * DateTimeConstants.MILLIS_PER_DAY;
                    long until = -1;
                    // Open at 14:30 (52,200,000 ms) inside today's 09:00–18:00: until = 64,800,000
                    // - 52,200,000 = 12,600,000 ms, which is 210 minutes.
                    if (open && start < nowMillis && nowMillis < end) {
                        until = end - nowMillis;
                    } else if (!open && start >= nowMillis) {
                        until = start - nowMillis;
                    }
                    // Keeps the smallest non-negative wait over all intervals scanned; -1 means
                    // nothing qualified yet.
                    if (until >= 0 && (best < 0 || until < best)) best = until;
                }
            }
            break;
        }
        // No timetable of the type, or no interval qualifying for the current mode.
        if (best < 0) return "-- H";
        long minutes = best / DateTimeConstants.MILLIS_PER_MINUTE;
        // Integer division truncates: 210 minutes gives "3 H", 59 gives "59 M" and 60 gives "1 H".
        return minutes < DateTimeConstants.MINUTES_PER_HOUR ? minutes + " M" : minutes / DateTimeConstants.MINUTES_PER_HOUR + " H";
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }
}
