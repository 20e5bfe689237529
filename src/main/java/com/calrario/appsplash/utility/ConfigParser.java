/*
 * Reads an application's XML configuration from a stream into an Application model, doing all of
 * the work in the constructor so that getApplication only hands back the finished result. The root
 * element's attributes fill the application header, and the Theme element writes the static Colors
 * fields. Each child of Features is sent by tag name to a branch that builds one feature, usually
 * through createFeature for the attributes every feature shares and createTagsTree for tag
 * hierarchies. Image names met along the way go into the images list and are copied to the
 * application once the loop ends. Only after the whole feature list exists are Agreement targets
 * resolved and, when an ECommerce element was present, fulfilment options derived from the places
 * and the collected product extras attached. Most branches catch the exceptions their attributes
 * can raise, log them and leave out only that element's result, so the remaining features are
 * still read.
 */
package com.calrario.appsplash.utility;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.appzbizz.R;
import com.calrario.appsplash.model.BeaconAction;
import com.calrario.appsplash.model.Image;
import com.calrario.appsplash.model.Language;
import com.calrario.appsplash.model.Tag;
import com.calrario.appsplash.model.TagNode;
import com.calrario.appsplash.model.descriptions.Application;
import com.calrario.appsplash.model.descriptions.CustomFormElement;
import com.calrario.appsplash.model.descriptions.DemoApplication;
import com.calrario.appsplash.model.descriptions.Event;
import com.calrario.appsplash.model.descriptions.HomepageItem;
import com.calrario.appsplash.model.descriptions.Partner;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.descriptions.Service;
import com.calrario.appsplash.model.descriptions.SocialItem;
import com.calrario.appsplash.model.descriptions.StaffMember;
import com.calrario.appsplash.model.descriptions.Video;
import com.calrario.appsplash.model.ecommerce.ProductFeature;
import com.calrario.appsplash.model.features.About;
import com.calrario.appsplash.model.features.Agreement;
import com.calrario.appsplash.model.features.AppDemo;
import com.calrario.appsplash.model.features.Beacons;
import com.calrario.appsplash.model.features.CheckIn;
import com.calrario.appsplash.model.features.CommunityAccess;
import com.calrario.appsplash.model.features.CustomForm;
import com.calrario.appsplash.model.features.CustomMap;
import com.calrario.appsplash.model.features.ECommerce;
import com.calrario.appsplash.model.features.Events;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Feedback;
import com.calrario.appsplash.model.features.Gallery;
import com.calrario.appsplash.model.features.Grouping;
import com.calrario.appsplash.model.features.Home;
import com.calrario.appsplash.model.features.Homepage;
import com.calrario.appsplash.model.features.LeadCollector;
import com.calrario.appsplash.model.features.LoyaltyCard;
import com.calrario.appsplash.model.features.Multipage;
import com.calrario.appsplash.model.features.Newsfeed;
import com.calrario.appsplash.model.features.Partners;
import com.calrario.appsplash.model.features.Places;
import com.calrario.appsplash.model.features.Polls;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.model.features.ReferFriend;
import com.calrario.appsplash.model.features.Registration;
import com.calrario.appsplash.model.features.Search;
import com.calrario.appsplash.model.features.Services;
import com.calrario.appsplash.model.features.Social;
import com.calrario.appsplash.model.features.Staff;
import com.calrario.appsplash.model.features.TreasureHunt;
import com.calrario.appsplash.model.features.UserInteractivity;
import com.calrario.appsplash.model.features.Videos;
import com.calrario.appsplash.model.features.Vouchers;
import com.calrario.appsplash.model.features.WebUri;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Single-use parser: build one per configuration stream and then read the result through
 * getApplication; it stores no reference to the stream after the constructor returns.
 */
public class ConfigParser {

    private static final String TAG = "ConfigParser";

    /**
     * Base name and extension are kept as separate constants; joined they give "config.xml".
     */
    public static final String CONFIG_FILE_NAME = "config";
    public static final String CONFIG_FILE_EXTENSION = ".xml";
    /**
     * Month, day and four-digit year in the US locale; video publication dates are parsed with it,
     * so a Date attribute must follow MM/dd/yyyy.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Used for event and treasure hunt start and end, where the date attribute and the time
     * attribute are joined with one space before parsing, so the pair must read as MM/dd/yyyy
     * followed by a 24-hour HH:mm time.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
    /**
     * Always two decimal places: 3.5 formats as "3.50" and 7 as "7.00".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    /**
     * No decimal places: 12.6 formats as "13" under DecimalFormat's default half-even rounding.
     */
    public static final DecimalFormat SALE_PERCENTAGE_FORMAT = new DecimalFormat("0");

    /**
     * The model being filled; it is created before any parsing, so even an early return on a parse
     * error leaves getApplication with an empty but non-null Application.
     */
    private Application application;
    /**
     * Every image name met while parsing, in document order and with duplicates kept; it is copied
     * into the application only after the whole feature loop has run.
     */
    private List<String> images;

    /**
     * All parsing happens here. An XML parse failure returns early after logging, leaving the
     * application with no header values or features, whereas the header and Theme attributes that
     * are read outside any try block must exist, since a missing one throws NullPointerException
     * out of the constructor.
     */
    public ConfigParser(InputStream is) {
        images = new ArrayList<String>();
        application = new Application();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // reject DOCTYPE declarations so no external entities are resolved, where the parser supports it
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Parsing still goes ahead without the restriction; only a debug-level message records
            // that the parser rejected the feature.
            Log.d(TAG, "DOCTYPE restriction not supported by the XML parser.");
        }
        DocumentBuilder builder;
        Document document = null;
        try {
            builder = factory.newDocumentBuilder();
            // The stream is given as a byte stream with no encoding set, so the parser works out
            // the character encoding from the XML declaration or byte order mark.
            InputSource inputSource = new InputSource();
            inputSource.setByteStream(is);
            document = builder.parse(inputSource);
        }
        catch (Exception e) {
            // Any failure, from builder setup or from malformed XML, ends the constructor here;
            // nothing below runs, so the static Colors fields keep whatever values they held
            // before.
            Log.e("Error: ", e.getMessage());
            e.printStackTrace();
            return;
        }

        // APPLICATION INFORMATION
        this.application.setName(document.getFirstChild().getAttributes().getNamedItem("Name").getNodeValue());
        // Like Name just above, these root attributes are read without a guard: getFirstChild must
        // be the root element and each attribute must exist, or the NullPointerException leaves
        // the constructor.
        this.application.setSplash(document.getFirstChild().getAttributes().getNamedItem("Splash").getNodeValue());
        this.application.setDescription(document.getFirstChild().getAttributes().getNamedItem("Description").getNodeValue());
        this.application.setAndroidShareLink(document.getFirstChild().getAttributes().getNamedItem("AndroidShareLink").getNodeValue());
        this.application.setWpShareLink(document.getFirstChild().getAttributes().getNamedItem("WPShareLink").getNodeValue());
        this.application.setPhoneNumber(document.getFirstChild().getAttributes().getNamedItem("AppPhone").getNodeValue());
        this.application.setAppDeployId(document.getFirstChild().getAttributes().getNamedItem("AppDeployID").getNodeValue());
        this.application.setIcon(document.getFirstChild().getAttributes().getNamedItem("Icon").getNodeValue());
        this.application.setAppId(document.getFirstChild().getAttributes().getNamedItem("AppID").getNodeValue());
        this.application.setVersion(document.getFirstChild().getAttributes().getNamedItem("AndroidVersion").getNodeValue());
        // From here on several root attributes are optional and fall back when absent; a missing
        // Currency becomes an empty string rather than null.
        try {
            this.application.setCurrency(document.getFirstChild().getAttributes().getNamedItem("Currency").getNodeValue());
        } catch (NullPointerException e){
            this.application.setCurrency("");
        }
        try {
            // Only absence is handled here: a missing TermsAndConditionsID becomes 0.
            this.application.setTermsAndConditionsID(Long.valueOf(document.getFirstChild().getAttributes().getNamedItem("TermsAndConditionsID").getNodeValue()));
        } catch (NullPointerException e){
            this.application.setTermsAndConditionsID(0L);
        }
        try {
            // Compared after lowercasing, so "True" and "TRUE" both enable live results; any other
            // text, or a missing attribute, gives false.
            this.application.setLiveResults("true".equals(document.getFirstChild().getAttributes().getNamedItem("LiveResults").getNodeValue().toLowerCase()));
        } catch (NullPointerException e){
            this.application.setLiveResults(false);
        }
        try {
            // AdUnitID is stored before Ads is read, so when Ads is missing or not a number the
            // unit ID stays set while showAds is left at the model's default. Only the integer 1
            // turns ads on; "0" or "2" leave them off.
            this.application.setAdUnitId(document.getFirstChild().getAttributes().getNamedItem("AdUnitID").getNodeValue());
            this.application.setShowAds(Integer.valueOf(document.getFirstChild().getAttributes().getNamedItem("Ads").getNodeValue()) == 1);
        }
        catch (NullPointerException | NumberFormatException e) {
            Log.e(TAG, "Ads display not configured!");
        }
        try {
            // When absent the sender ID is simply not set, so the model's own default applies, as
            // the log message says.
            this.application.setGcmSenderId(document.getFirstChild().getAttributes().getNamedItem("GCMSenderID").getNodeValue());
        } catch (NullPointerException e) {
            Log.e(TAG, "GCMSenderID not found in config xml. The default gcm sender ID will be used.");
        }
        // HotDeploy is required and must be an integer; any nonzero value, such as 2 or -1,
        // enables hot deploy, and only 0 disables it.
        this.application.setHotDeployEnabled(Integer.parseInt(document.getFirstChild().getAttributes().getNamedItem("HotDeploy").getNodeValue()) != 0);

        // Only the first Theme element in the whole document is used, wherever it sits, and all
        // fifteen colour attributes below are required.
        Node theme = document.getElementsByTagName("Theme").item(0);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise. These are static fields, so the theme is shared by
        // the whole process and the most recently constructed parser sets it.
        Colors.headerColor = Color.parseColor(theme.getAttributes().getNamedItem("HeaderColor").getNodeValue());
        Colors.headerTextColor = Color.parseColor(theme.getAttributes().getNamedItem("HeaderTextColor").getNodeValue());
        Colors.headerIconsColor = Color.parseColor(theme.getAttributes().getNamedItem("HeaderIconsColor").getNodeValue());
        Colors.contentBackgroundsColor = Color.parseColor(theme.getAttributes().getNamedItem("ContentBackgroundsColor").getNodeValue());
        Colors.titlesColor = Color.parseColor(theme.getAttributes().getNamedItem("TitlesColor").getNodeValue());
        Colors.subtitlesColor = Color.parseColor(theme.getAttributes().getNamedItem("SubtitlesColor").getNodeValue());
        Colors.mainTextsColor = Color.parseColor(theme.getAttributes().getNamedItem("MainTextsColor").getNodeValue());
        Colors.buttonsLinksColor = Color.parseColor(theme.getAttributes().getNamedItem("ButtonsLinksColor").getNodeValue());
        Colors.buttonsTextColor = Color.parseColor(theme.getAttributes().getNamedItem("ButtonsTextColor").getNodeValue());
        Colors.bordersColor = Color.parseColor(theme.getAttributes().getNamedItem("BordersColor").getNodeValue());
        Colors.highlightsColor = Color.parseColor(theme.getAttributes().getNamedItem("HighlightsColor").getNodeValue());
        Colors.iconsColor = Color.parseColor(theme.getAttributes().getNamedItem("IconsColor").getNodeValue());
        Colors.menuBackgroundColor = Color.parseColor(theme.getAttributes().getNamedItem("MenuBackgroundColor").getNodeValue());
        Colors.menuTextColor = Color.parseColor(theme.getAttributes().getNamedItem("MenuTextColor").getNodeValue());
        Colors.menuIconsColor = Color.parseColor(theme.getAttributes().getNamedItem("MenuIconsColor").getNodeValue());

        try {
            // Languages is optional: when the element is absent, item(0) returns null and
            // getChildNodes throws NullPointerException, which the catch below logs. A language
            // missing one of its four attributes ends the loop the same way, keeping the languages
            // already added.
            Node languages = document.getElementsByTagName("Languages").item(0);
            NodeList languageList = languages.getChildNodes();
            for (int temp = 0; temp < languageList.getLength(); temp++) {
                Node n = languageList.item(temp);
                // Child lists include the whitespace text between elements; only element children
                // become Language entries.
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Language language = new Language();
                    language.setID(n.getAttributes().getNamedItem("ID").getNodeValue());
                    language.setCode(n.getAttributes().getNamedItem("Code").getNodeValue());
                    language.setName(n.getAttributes().getNamedItem("Name").getNodeValue());
                    language.setNativeName(n.getAttributes().getNamedItem("NativeName").getNodeValue());
                    this.application.getLanguages().add(language);
                }
            }
        } catch (NullPointerException e){
            Log.e(TAG, "Languages node not found.");
        }

        // Extras are held here until the end because they are attached to the ECommerce model only
        // when an ECommerce element was found, and that element may come before or after
        // ProductsExtras.
        List<Product> productExtras = new ArrayList<Product>();

        // Features is required: without it item(0) is null and the next line throws out of the
        // constructor. Only its direct children are visited, in document order, which is also the
        // order in which features are appended.
        Node features = document.getElementsByTagName("Features").item(0);
        NodeList featureList = features.getChildNodes();
        for (int temp = 0; temp < featureList.getLength(); temp++) {
            Node n = featureList.item(temp);
            // Non-element children such as whitespace text are skipped, and element tags that
            // match none of the branches below are ignored without any log.
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) n;
                // Each branch sets this to the feature it built, or leaves or resets it to null on
                // failure; only a non-null value is appended after the chain. ECommerce,
                // ProductsExtras, Register and Beacons never set it, because their results are
                // stored elsewhere.
                Feature feature = null;
                /*
                 * HOME
                 */
                if (element.getTagName().equals("Home")) {
                    try {
                        // createFeature returns null when a shared attribute fails; the next
                        // setter then throws NullPointerException, which this branch's catch logs.
                        // Phone, Email and URL are required.
                        Home home = createFeature(element, Home.class);
                        home.setPhone(element.getAttributes().getNamedItem("Phone").getNodeValue());
                        home.setEmail(element.getAttributes().getNamedItem("Email").getNodeValue());
                        home.setShareURL(element.getAttributes().getNamedItem("URL").getNodeValue());
                        // Every Img descendant contributes its Name attribute, in order. The
                        // feature is assigned only after all images are read, so a failure
                        // anywhere in the branch leaves it null.
                        NodeList imagesList = element.getElementsByTagName("Img");
                        for (int i = 0; i < imagesList.getLength(); i++) {
                            Node node = imagesList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element image = (Element) node;
                                home.getImages().add(image.getAttributes().getNamedItem("Name").getNodeValue());
                            }
                        }
                        images.addAll(home.getImages());
                        feature = home;
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * ECOMMERCE
                 */
                } else if (element.getTagName().equals("ECommerce")) {
                    try {
                        // ECommerce is stored on the application rather than in the feature list;
                        // determineEligibleFulfilmentOptions later fills its fulfilment flags from
                        // the places, once all features exist.
                        ECommerce eCommerce = createFeature(element, ECommerce.class);
                        // The attribute is searched with contains for four fixed labels, so
                        // separators and order in the XML don't matter and the list always follows
                        // the order of the checks: "Bank transfer, Card on delivery" yields Card
                        // on delivery, then Bank transfer. Labels must match case exactly.
                        String paymentMethods = element.getAttributes().getNamedItem("PaymentMethods").getNodeValue();
                        if (paymentMethods.contains("Card on delivery")) {
                            eCommerce.getPaymentMethods().add("Card on delivery");
                        }
                        if (paymentMethods.contains("Bank transfer")) {
                            eCommerce.getPaymentMethods().add("Bank transfer");
                        }
                        if (paymentMethods.contains("Cash on delivery")) {
                            eCommerce.getPaymentMethods().add("Cash on delivery");
                        }
                        if (paymentMethods.contains("Card online")) {
                            eCommerce.getPaymentMethods().add("Card online");
                        }
                        try {
                            // A missing CardOnlineTestMode leaves the model's default untouched,
                            // unlike ShowProductStock below, which is forced to false when absent.
                            eCommerce.setCardOnlineTestMode("true".equals(element.getAttributes().getNamedItem("CardOnlineTestMode").getNodeValue().toLowerCase()));
                        } catch (NullPointerException e) {}
                        try {
                            eCommerce.setShowStock("true".equals(element.getAttributes().getNamedItem("ShowProductStock").getNodeValue().toLowerCase()));
                        } catch (NullPointerException e) {
                            eCommerce.setShowStock(false);
                        }
                        try {
                            // Boolean.parseBoolean accepts "true" in any letter case. If any of
                            // the four loyalty attributes is missing, loyalty is switched off, but
                            // the values set before the missing one stay on the model.
                            eCommerce.setLoyaltyEnabled(Boolean.parseBoolean(element.getAttributes().getNamedItem("LoyaltyEnabled").getNodeValue()));
                            eCommerce.setLoyaltyAmountToPoints(Float.valueOf(element.getAttributes().getNamedItem("LoyaltyAmountToPoints").getNodeValue()));
                            eCommerce.setLoyaltyPointsToAmount(Float.valueOf(element.getAttributes().getNamedItem("LoyaltyPointsToAmount").getNodeValue()));
                            eCommerce.setLoyaltyMaxPercent(Float.valueOf(element.getAttributes().getNamedItem("LoyaltyMaxPercent").getNodeValue()));
                        } catch (NullPointerException e) {
                            eCommerce.setLoyaltyEnabled(false);
                        }
                        this.application.setECommerce(eCommerce);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * PLACES
                 */
                } else if (element.getTagName().equals("Places")) {
                    try {
                        // feature is assigned before any place is read, which is why the catch
                        // below resets it to null: a single malformed Place drops the whole Places
                        // feature, not just that place.
                        Places places = createFeature(element, Places.class);
                        feature = places;
                        try{
                            // A missing HasDeliveryArea leaves the model default; this flag later
                            // decides whether the ECommerce model offers address suggestions.
                            places.setHasDeliveryArea("true".equals(element.getAttributes().getNamedItem("HasDeliveryArea").getNodeValue().toLowerCase()));
                        } catch (NullPointerException e){
                        }
                        NodeList placesList = element.getElementsByTagName("Place");
                        // The tag tree must exist before places are read, because linking a
                        // place's Tags attribute looks up nodes in it. Without any Tags elements
                        // no tree is set here.
                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            places.setTreeRoot(createTagsTree(tagsList));
                        }
                        for (int i = 0; i < placesList.getLength(); i++) {
                            Node node = placesList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element placeElement = (Element) node;
                                Place place = new Place();
                                // ID, coordinates and all the text attributes up to ShareText are
                                // required; a missing one, or a non-numeric ID, latitude or
                                // longitude, ends the branch through its catch.
                                place.setId(Long.valueOf(placeElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                place.setTitle(placeElement.getAttributes().getNamedItem("Name").getNodeValue());
                                place.setLatitude(Double.parseDouble(placeElement.getAttributes().getNamedItem("Latitude").getNodeValue()));
                                place.setLongitude(Double.parseDouble(placeElement.getAttributes().getNamedItem("Longitude").getNodeValue()));
                                place.setAddress(placeElement.getAttributes().getNamedItem("FormattedAddress").getNodeValue());
                                place.setPhoneNumber(placeElement.getAttributes().getNamedItem("Phone").getNodeValue());
                                place.setImage(placeElement.getAttributes().getNamedItem("Img").getNodeValue());
                                place.setDescription(placeElement.getAttributes().getNamedItem("Description").getNodeValue());
                                place.setStreet(placeElement.getAttributes().getNamedItem("Address").getNodeValue());
                                place.setCity(placeElement.getAttributes().getNamedItem("City").getNodeValue());
                                place.setState(placeElement.getAttributes().getNamedItem("State").getNodeValue());
                                place.setZipCode(placeElement.getAttributes().getNamedItem("Zip").getNodeValue());
                                place.setCountry(placeElement.getAttributes().getNamedItem("Country").getNodeValue());
                                place.setURL(placeElement.getAttributes().getNamedItem("URL").getNodeValue());
                                place.setShareText(placeElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                // The eight price and loyalty multipliers are optional and default
                                // to 1.0 through getAttributeByNameDouble; a present but
                                // non-numeric value throws NumberFormatException and drops the
                                // whole Places feature.
                                place.setDeliveryPriceMultiplication(getAttributeByNameDouble(placeElement, "DeliveryPriceMultiplication", 1.0));
                                place.setPickUpPriceMultiplication(getAttributeByNameDouble(placeElement, "PickUpPriceMultiplication", 1.0));
                                place.setDineOutPriceMultiplication(getAttributeByNameDouble(placeElement, "DineOutPriceMultiplication", 1.0));
                                place.setDirectOrderPriceMultiplication(getAttributeByNameDouble(placeElement, "DirectOrderPriceMultiplication", 1.0));
                                place.setDeliveryLoyaltyMultiplication(getAttributeByNameDouble(placeElement, "DeliveryLoyaltyMultiplication", 1.0));
                                place.setPickUpLoyaltyMultiplication(getAttributeByNameDouble(placeElement, "PickUpLoyaltyMultiplication", 1.0));
                                place.setDineOutLoyaltyMultiplication(getAttributeByNameDouble(placeElement, "DineOutLoyaltyMultiplication", 1.0));
                                place.setDirectOrderLoyaltyMultiplication(getAttributeByNameDouble(placeElement, "DirectOrderLoyaltyMultiplication", 1.0));
                                // Only the exact string "0" turns these flags off; "1", "2" or an
                                // empty value all count as true. Both attributes are required.
                                place.setUseInECommerce(!("0".equals(placeElement.getAttributes().getNamedItem("UseInECommerce").getNodeValue())));
                                boolean placeVisible = !("0".equals(placeElement.getAttributes().getNamedItem("Visible").getNodeValue()));
                                place.setVisible(placeVisible);
                                // hasVisiblePlaces is only ever raised here and never cleared, so
                                // one visible place is enough to set it for the feature.
                                if(placeVisible)
                                    places.setHasVisiblePlaces(true);
                                // Each fulfilment code is parsed as an integer and passed through
                                // switchValues, which swaps 1 and 2: an XML value of 1 is stored
                                // as 2, 2 as 1, and 0 stays 0. determineEligibleFulfilmentOptions
                                // later compares these stored values.
                                place.setHasDelivery(switchValues(Integer.valueOf(placeElement.getAttributes().getNamedItem("HasDelivery").getNodeValue())));
                                place.setHasPickup(switchValues(Integer.valueOf(placeElement.getAttributes().getNamedItem("HasPickUp").getNodeValue())));
                                place.setHasDineOut(switchValues(Integer.valueOf(placeElement.getAttributes().getNamedItem("HasDineOut").getNodeValue())));
                                place.setHasDirectOrder(switchValues(Integer.valueOf(placeElement.getAttributes().getNamedItem("HasDirectOrder").getNodeValue())));
                                // Tags are linked only when a tree exists. Each comma-separated ID
                                // is looked up in the tree and unknown IDs are skipped; pieces are
                                // not trimmed, so "3, 5" fails on " 5" with NumberFormatException
                                // and drops the feature. A found node lists the place as a direct
                                // item, the place records the tag and the feature's tag collection
                                // receives the node.
                                if (places.getTreeRoot() != null) {
                                    String tags = placeElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    places.getTreeRoot());
                                            if (tagNode != null) {
                                                places.getAllTags().add(tagNode);
                                                place.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(place);
                                            }
                                        }
                                    }
                                }
                                NodeList timetables = placeElement.getElementsByTagName("Timetable");
                                // Joda formatter for 24-hour times, created once per place; the
                                // parsed values are used only for their time of day.
                                DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");

                                for (int j = 0; j < timetables.getLength(); j++) {
                                    Node child = timetables.item(j);
                                    final Place.TimetableType timetableType;
                                    // Type is matched case-sensitively: "BussinessHours" as
                                    // spelled here maps to business hours, "Delivery" to delivery,
                                    // and every other value, any other spelling included, falls
                                    // through to takeout.
                                    switch (child.getAttributes().getNamedItem("Type").getNodeValue()) {
                                        case "BussinessHours":
                                            timetableType = Place.TimetableType.BusinessHours;
                                            break;
                                        case "Delivery":
                                            timetableType = Place.TimetableType.Delivery;
                                            break;
                                        default:
                                            timetableType = Place.TimetableType.Takeout;
                                    }
                                    Place.Timetable timetable = new Place.Timetable(timetableType);

                                    // days are separated by ';', intervals of a day by ',' and interval borders by '-'
                                    String workingHours = child.getAttributes().getNamedItem("Description").getNodeValue();
                                    // Days are split with a limit of 8, so at most eight pieces
                                    // come back and anything after a seventh ';' stays inside the
                                    // eighth. Example: "09:00-12:00,13:00-17:00;10:00-14:00" gives
                                    // two days, the first with two intervals and the second with
                                    // one.
                                    String[] dailies = workingHours.split(";", 8);
                                    for (String dailyTimetable : dailies) {

                                        Place.DailyTimetable dailyTimetableObj = new Place.DailyTimetable();
                                        // hours for current day can be split into several intervals for which the establishment is open
                                        String[] intervals = dailyTimetable.split(",");

                                        for (String interval : intervals) {
                                            // Each interval needs a start and an end around '-';
                                            // text that parses as neither HH:mm, such as
                                            // "9am-5pm", makes parseDateTime throw
                                            // IllegalArgumentException, and the interval still
                                            // counts toward the day but with null times.
                                            String[] borders = interval.split("-");
                                            try {
                                                DateTime startTime = fmt.parseDateTime(borders[0]);
                                                DateTime endTime = fmt.parseDateTime(borders[1]);
                                                dailyTimetableObj.getWorkIntervals().add(new Place.Interval(startTime, endTime));
                                            } catch (IllegalArgumentException e) {
                                                // unparseable interval is stored without times
                                                dailyTimetableObj.getWorkIntervals().add(new Place.Interval(null, null));
                                            }
                                        }
                                        timetable.getDailyTimetables().add(dailyTimetableObj);
                                    }
                                    place.getTimetables().add(timetable);
                                }
                                // The place's image joins the shared list once the place is
                                // complete, before it is added to the feature.
                                images.add(place.getImage());
                                places.getPlaces().add(place);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * EVENTS
                 */
                } else if (element.getTagName().equals("Events")) {
                    try {
                        // Built like Places: feature is set first and reset in the catch, so one
                        // bad Event, including an unparseable date, drops the whole Events
                        // feature.
                        Events events = createFeature(element, Events.class);
                        feature = events;
                        NodeList eventsList = element.getElementsByTagName("Event");
                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            events.setTreeRoot(createTagsTree(tagsList));
                        }
                        for (int i = 0; i < eventsList.getLength(); i++) {
                            Node node = eventsList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element eventElement = (Element) node;
                                Event event = new Event();
                                // ID must be a whole number; Name, Type, Promo, Content and the
                                // date and time attributes are all required.
                                event.setId(Long.parseLong(eventElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                event.setTitle(eventElement.getAttributes().getNamedItem("Name").getNodeValue());
                                event.setEventType(eventElement.getAttributes().getNamedItem("Type").getNodeValue());
                                event.setPromo(eventElement.getAttributes().getNamedItem("Promo").getNodeValue());
                                event.setDescription(eventElement.getAttributes().getNamedItem("Content").getNodeValue());
                                // Date and time are joined with a single space and parsed with
                                // DATE_TIME_FORMAT, so StartDate must be MM/dd/yyyy and StartTime
                                // HH:mm; a mismatch throws ParseException, which the catch below
                                // handles.
                                event.setStartDate(DATE_TIME_FORMAT.parse(eventElement.getAttributes().getNamedItem("StartDate").getNodeValue() + " " + eventElement.getAttributes().getNamedItem("StartTime").getNodeValue()));
                                event.setEndDate(DATE_TIME_FORMAT.parse(eventElement.getAttributes().getNamedItem("EndDate").getNodeValue() + " " + eventElement.getAttributes().getNamedItem("EndTime").getNodeValue()));
                                event.setImage(eventElement.getAttributes().getNamedItem("Img").getNodeValue());
                                event.setLocation(eventElement.getAttributes().getNamedItem("Location").getNodeValue());
                                // Location coordinates are required and must be numeric; a
                                // non-number throws NumberFormatException and drops the feature.
                                event.setLocationLatitude(Double.valueOf(eventElement.getAttributes().getNamedItem("LocationLatitude").getNodeValue()));
                                event.setLocationLongitude(Double.valueOf(eventElement.getAttributes().getNamedItem("LocationLongitude").getNodeValue()));
                                event.setShareText(eventElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                event.setURL(eventElement.getAttributes().getNamedItem("URL").getNodeValue());
                                // Same tag linking as for places: each comma-separated ID must be
                                // a bare number, unknown IDs are skipped, and a found node records
                                // the event as one of its direct items.
                                if (events.getTreeRoot() != null) {
                                    String tags = eventElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    events.getTreeRoot());
                                            if (tagNode != null) {
                                                events.getAllTags().add(tagNode);
                                                event.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(event);
                                            }
                                        }
                                    }
                                }
                                // Places and Staff attributes must exist, but their contents are
                                // lenient: each piece that is not a number is skipped on its own.
                                // An empty attribute splits into one empty string, which fails to
                                // parse and leaves the list empty; pieces are not trimmed, so " 7"
                                // is skipped too.
                                String[] placesIds = eventElement.getAttributes().getNamedItem("Places").getNodeValue().split(",");
                                for (String placeId : placesIds) {
                                    try {
                                        event.getPlacesIds().add(Long.valueOf(placeId));
                                    } catch (NumberFormatException e) {}
                                }
                                String[] staffIds = eventElement.getAttributes().getNamedItem("Staff").getNodeValue().split(",");
                                for (String staffId : staffIds) {
                                    try {
                                        event.getStaffIds().add(Long.valueOf(staffId));
                                    } catch (NumberFormatException e) {}
                                }
                                images.add(event.getImage());
                                events.getEvents().add(event);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException | ParseException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                * STAFF
                */
                } else if (element.getTagName().equals("Staff")) {
                    try {
                        // Built like Places and Events: feature is assigned first and cleared in
                        // the catch, so one malformed StaffMember drops the whole Staff feature.
                        Staff staff = createFeature(element, Staff.class);
                        feature = staff;
                        NodeList staffMembersList = element.getElementsByTagName("StaffMember");
                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            staff.setTreeRoot(createTagsTree(tagsList));
                        }
                        for (int i = 0; i < staffMembersList.getLength(); i++) {
                            Node node = staffMembersList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element staffMemberElement = (Element) node;
                                StaffMember staffMember = new StaffMember();
                                // ID must be a whole number; every contact and social attribute
                                // below is required even when its value is empty.
                                staffMember.setId(Long.parseLong(staffMemberElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                staffMember.setPhone(staffMemberElement.getAttributes().getNamedItem("Phone").getNodeValue());
                                staffMember.setFax(staffMemberElement.getAttributes().getNamedItem("Fax").getNodeValue());
                                staffMember.setEmail(staffMemberElement.getAttributes().getNamedItem("Email").getNodeValue());
                                staffMember.setFacebook(staffMemberElement.getAttributes().getNamedItem("Facebook").getNodeValue());
                                staffMember.setTwitter(staffMemberElement.getAttributes().getNamedItem("Twitter").getNodeValue());
                                staffMember.setLinkedin(staffMemberElement.getAttributes().getNamedItem("Linkedin").getNodeValue());
                                staffMember.setYoutube(staffMemberElement.getAttributes().getNamedItem("Youtube").getNodeValue());
                                staffMember.setInstagram(staffMemberElement.getAttributes().getNamedItem("Instagram").getNodeValue());
                                staffMember.setGPlus(staffMemberElement.getAttributes().getNamedItem("GooglePlus").getNodeValue());
                                staffMember.setPinterest(staffMemberElement.getAttributes().getNamedItem("Pinterest").getNodeValue());
                                staffMember.setShareText(staffMemberElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                staffMember.setURL(staffMemberElement.getAttributes().getNamedItem("URL").getNodeValue());
                                staffMember.setTitle(staffMemberElement.getAttributes().getNamedItem("Name").getNodeValue());
                                staffMember.setDescription(staffMemberElement.getAttributes().getNamedItem("Description").getNodeValue());
                                staffMember.setFunction(staffMemberElement.getAttributes().getNamedItem("Title").getNodeValue());
                                // Spaces are removed from the image name, so "team photo.png" is
                                // stored as "teamphoto.png", and that same stripped name goes into
                                // the shared image list.
                                staffMember.setImage(staffMemberElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", ""));
                                // Same tag linking as for places, with the staff member recorded
                                // as the node's direct item.
                                if (staff.getTreeRoot() != null) {
                                    String tags = staffMemberElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    staff.getTreeRoot());
                                            if (tagNode != null) {
                                                staff.getAllTags().add(tagNode);
                                                staffMember.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(staffMember);
                                            }
                                        }
                                    }
                                }
                                images.add(staffMember.getImage());
                                staff.getStaffMembers().add(staffMember);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * PRODUCTS
                 */
                } else if (element.getTagName().equals("Products")) {
                    try {
                        // Built like the other list features: feature is assigned first and
                        // cleared in the catch, so one malformed Product drops the whole Products
                        // feature.
                        Products products = createFeature(element, Products.class);
                        feature = products;
                        NodeList productsList = element.getElementsByTagName("Product");
                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            products.setTreeRoot(createTagsTree(tagsList));
                        }

                        for (int i = 0; i < productsList.getLength(); i++) {
                            Node node = productsList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element productElement = (Element) node;
                                Product product = new Product();
                                // Price, SalePrice and SalePercentage are required floats; a
                                // missing or malformed one ends the branch through its catch.
                                product.setId(Long.parseLong(productElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                product.setTitle(productElement.getAttributes().getNamedItem("Name").getNodeValue());
                                product.setDescription(productElement.getAttributes().getNamedItem("Description").getNodeValue());
                                product.setPrice(Float.parseFloat(productElement.getAttributes().getNamedItem("Price").getNodeValue()));
                                product.setSalePrice(Float.parseFloat(productElement.getAttributes().getNamedItem("SalePrice").getNodeValue()));
                                product.setPriceText(productElement.getAttributes().getNamedItem("PriceText").getNodeValue());
                                product.setShareText(productElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                product.setInfoURL(productElement.getAttributes().getNamedItem("InfoURL").getNodeValue());
                                product.setInfoText(productElement.getAttributes().getNamedItem("InfoText").getNodeValue());
                                product.setURL(productElement.getAttributes().getNamedItem("URL").getNodeValue());
                                product.setSalePercentage(Float.parseFloat(productElement.getAttributes().getNamedItem("SalePercentage").getNodeValue()));
                                // IsModifier and IsModifierStackable are true only for the integer
                                // 1; "0" or "2" give false, and both attributes are required.
                                product.setIsModifier(Integer.valueOf(productElement.getAttributes().getNamedItem("IsModifier").getNodeValue()) == 1);
                                product.setIsModifierStackable(Integer.valueOf(productElement.getAttributes().getNamedItem("IsModifierStackable").getNodeValue()) == 1);

                                // ModifierPage is optional; a present value that is not an integer
                                // throws NumberFormatException and drops the feature.
                                if(productElement.getAttributes().getNamedItem("ModifierPage") != null)
                                {
                                    product.setModifierPage(Integer.valueOf(productElement.getAttributes().getNamedItem("ModifierPage").getNodeValue()));
                                }
                                else
                                {
                                    product.setModifierPage(1); //default
                                }

                                // ModifierIDs is optional, and unlike the fields above each
                                // invalid ID is skipped alone rather than failing the product.
                                Node modifierIdsNode = productElement.getAttributes().getNamedItem("ModifierIDs");
                                if (modifierIdsNode != null) {
                                    String[] ids = modifierIdsNode.getNodeValue().split(",");
                                    for (String id : ids) {
                                        try {
                                            product.getModifierIDs().add(Long.valueOf(id));
                                        } catch (NumberFormatException e) {
                                            // skip ids that are not numbers
                                        }
                                    }
                                }

                                // Spaces are removed before splitting, so "a.png, b.png" becomes
                                // "a.png" and "b.png": each name becomes an Image on the product
                                // and is added to the shared list, and the first name becomes the
                                // main image, recomputed the same way on the next line.
                                String[] imagesArray = productElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", "").split(",");
                                for (String imageName : imagesArray) {
                                    Image productImage = new Image();
                                    productImage.setName(imageName);
                                    product.getImages().add(productImage);
                                    images.add(imageName);
                                }
                                product.setImage(productElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", "").split(",")[0]);

                                // IDs are trimmed here, so " 4" parses as 4, unlike the Places
                                // list of events.
                                try {
                                    String[] placesIds = productElement.getAttributes().getNamedItem("Places").getNodeValue().split(",");
                                    for (String placeId : placesIds) {
                                        try {
                                            product.getPlaces().add(Long.valueOf(placeId.trim()));
                                        } catch (NumberFormatException e) {
                                            // skip ids that are not numbers
                                        }
                                    }
                                } catch (NullPointerException e){
                                    // No places assigned! OK!
                                }
                                // CustomFeature descendants are options grouped by their Type
                                // attribute into ProductFeature groups, in the order each Type
                                // first appears; Name, Type, Price, MultiplicationFactor and ID
                                // are required.
                                NodeList modifierList = productElement.getElementsByTagName("CustomFeature");
                                for (int j = 0; j < modifierList.getLength(); j++) {
                                    Node customFeatureNode = modifierList.item(j);
                                    if (customFeatureNode.getNodeType() == Node.ELEMENT_NODE) {
                                        Element customFeatureElement = (Element) customFeatureNode;
                                        String customFeatureName = customFeatureElement.getAttributes().getNamedItem("Name").getNodeValue();
                                        String customFeatureGroupName = customFeatureElement.getAttributes().getNamedItem("Type").getNodeValue();
                                        Float customFeaturePrice = Float.parseFloat(customFeatureElement.getAttributes().getNamedItem("Price").getNodeValue());
                                        // This second price value is nonzero only for a discounted
                                        // product: the option price minus SalePercentage percent
                                        // of it. Example: price 10 with SalePercentage 20 gives 10
                                        // - 20 / 100 * 10 = 8; with SalePercentage 0 it stays 0.
                                        Float customFeatureIncreaseInPrice = 0.0f;
                                        if (product.getSalePercentage() > 0.0f) {
                                            customFeatureIncreaseInPrice = customFeaturePrice - product.getSalePercentage() / 100.0f * customFeaturePrice;
                                        }
                                        Float customFeatureMultiplicationFactor = Float.parseFloat(customFeatureElement.getAttributes().getNamedItem("MultiplicationFactor").getNodeValue());
                                        Long eCommerceAppItemID = Long.parseLong(customFeatureElement.getAttributes().getNamedItem("ID").getNodeValue());
                                        ProductFeature.ProductFeatureOption customFeatureOption = new ProductFeature.ProductFeatureOption(customFeatureName, customFeaturePrice, customFeatureIncreaseInPrice, customFeatureMultiplicationFactor, eCommerceAppItemID);
                                        // Linear search over the groups built so far: the option
                                        // joins the first group whose Type matches exactly,
                                        // otherwise a new group is created holding just this
                                        // option.
                                        boolean shouldCreateANewGroup = true;
                                        for (ProductFeature f : product.getCustomFeatures()) {
                                            if (f.getType().equals(customFeatureGroupName)) {
                                                f.getOptions().add(customFeatureOption);
                                                shouldCreateANewGroup = false;
                                                break;
                                            }
                                        }
                                        if (shouldCreateANewGroup) {
                                            ProductFeature productFeature = new ProductFeature();
                                            productFeature.setType(customFeatureGroupName);
                                            productFeature.getOptions().add(customFeatureOption);
                                            product.getCustomFeatures().add(productFeature);
                                        }
                                    }
                                }
                                // Same tag linking as for places, with the product recorded as the
                                // node's direct item.
                                if (products.getTreeRoot() != null) {
                                    String tags = productElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    products.getTreeRoot());
                                            if (tagNode != null) {
                                                products.getAllTags().add(tagNode);
                                                product.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(product);
                                            }
                                        }
                                    }
                                }
                                // The product's images already went to the shared list while its
                                // Image objects were built.
                                products.getProducts().add(product);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * PRODUCT EXTRAS
                 */
                }else if (element.getTagName().equals("ProductsExtras")) {
                    // Extras are read like products but without places, custom features, modifier
                    // IDs or tags, and they go into the local productExtras list instead of a
                    // feature. Extras read before a failure stay in that list, since it is not
                    // cleared.
                    try {
                        NodeList extraList = element.getElementsByTagName("Extra");
                        for (int i = 0; i < extraList.getLength(); i++) {
                            Node node = extraList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element productElement = (Element) node;
                                Product product = new Product();
                                product.setId(Long.parseLong(productElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                product.setTitle(productElement.getAttributes().getNamedItem("Name").getNodeValue());
                                product.setDescription(productElement.getAttributes().getNamedItem("Description").getNodeValue());
                                product.setPrice(Float.parseFloat(productElement.getAttributes().getNamedItem("Price").getNodeValue()));
                                product.setSalePrice(Float.parseFloat(productElement.getAttributes().getNamedItem("SalePrice").getNodeValue()));
                                product.setPriceText(productElement.getAttributes().getNamedItem("PriceText").getNodeValue());
                                product.setShareText(productElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                product.setInfoURL(productElement.getAttributes().getNamedItem("InfoURL").getNodeValue());
                                product.setInfoText(productElement.getAttributes().getNamedItem("InfoText").getNodeValue());
                                product.setURL(productElement.getAttributes().getNamedItem("URL").getNodeValue());
                                product.setSalePercentage(Float.parseFloat(productElement.getAttributes().getNamedItem("SalePercentage").getNodeValue()));
                                product.setIsModifier(Integer.valueOf(productElement.getAttributes().getNamedItem("IsModifier").getNodeValue()) == 1);
                                product.setIsModifierStackable(Integer.valueOf(productElement.getAttributes().getNamedItem("IsModifierStackable").getNodeValue()) == 1);

                                if(productElement.getAttributes().getNamedItem("ModifierPage") != null)
                                {
                                    product.setModifierPage(Integer.valueOf(productElement.getAttributes().getNamedItem("ModifierPage").getNodeValue()));
                                }
                                else
                                {
                                    product.setModifierPage(1); //default
                                }

                                // Same image handling as products: spaces removed, split on
                                // commas, each name added to the shared list, and the first name
                                // used as the main image.
                                String[] imagesArray = productElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", "").split(",");
                                for (String imageName : imagesArray) {
                                    Image productImage = new Image();
                                    productImage.setName(imageName);
                                    product.getImages().add(productImage);
                                    images.add(imageName);
                                }
                                product.setImage(productElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", "").split(",")[0]);
                                productExtras.add(product);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /**
                 * SERVICES
                 */
                } else if (element.getTagName().equals("Services")) {
                    try {
                        // Built like the other list features: feature is assigned first and
                        // cleared in the catch, so one malformed Service drops the whole Services
                        // feature.
                        Services services = createFeature(element, Services.class);
                        feature = services;
                        NodeList serviceList = element.getElementsByTagName("Service");

                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            services.setTreeRoot(createTagsTree(tagsList));
                        }

                        for (int i = 0; i < serviceList.getLength(); i++) {
                            Node node = serviceList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element serviceElement = (Element) node;
                                Service service = new Service();
                                service.setId(Long.parseLong(serviceElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                service.setTitle(serviceElement.getAttributes().getNamedItem("Name").getNodeValue());
                                service.setDescription(serviceElement.getAttributes().getNamedItem("Description").getNodeValue());
                                // Price, SalePrice and SalePercentage are required; a non-number
                                // throws NumberFormatException and ends the branch.
                                service.setPrice(Float.valueOf(serviceElement.getAttributes().getNamedItem("Price").getNodeValue()));
                                service.setSalePrice(Float.valueOf(serviceElement.getAttributes().getNamedItem("SalePrice").getNodeValue()));
                                service.setPriceText(serviceElement.getAttributes().getNamedItem("PriceText").getNodeValue());
                                service.setShareText(serviceElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                service.setInfoURL(serviceElement.getAttributes().getNamedItem("InfoURL").getNodeValue());
                                service.setInfoText(serviceElement.getAttributes().getNamedItem("InfoText").getNodeValue());
                                service.setURL(serviceElement.getAttributes().getNamedItem("URL").getNodeValue());
                                service.setSalePercentage(Float.parseFloat(serviceElement.getAttributes().getNamedItem("SalePercentage").getNodeValue()));
                                // Spaces are removed and the value split on commas; the first name
                                // is the main image, and every name, the first included, goes into
                                // the service's own image list.
                                String[] imagesArray = serviceElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", "").split(",");
                                service.setImage(imagesArray[0]);
                                Collections.addAll(service.getImages(), imagesArray);
                                // Same tag linking as for places, with the service recorded as the
                                // node's direct item.
                                if (services.getTreeRoot() != null) {
                                    String tags = serviceElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    services.getTreeRoot());
                                            if (tagNode != null) {
                                                services.getAllTags().add(tagNode);
                                                service.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(service);
                                            }
                                        }
                                    }
                                }
                                // All of the service's images join the shared list after tagging,
                                // the main image among them.
                                images.addAll(service.getImages());
                                services.getServices().add(service);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * VIDEOS
                 */
                } else if (element.getTagName().equals("Videos")) {
                    try {
                        // Built like the other list features: feature is assigned first and
                        // cleared in the catch, so one malformed Video drops the whole Videos
                        // feature.
                        Videos videos = createFeature(element, Videos.class);
                        feature = videos;
                        NodeList videoList = element.getElementsByTagName("Video");

                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            videos.setTreeRoot(createTagsTree(tagsList));
                        }

                        for (int i = 0; i < videoList.getLength(); i++) {
                            Node node = videoList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element videoElement = (Element) node;
                                Video video = new Video();
                                video.setId(Long.parseLong(videoElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                video.setTitle(videoElement.getAttributes().getNamedItem("Title").getNodeValue());
                                video.setUrl(videoElement.getAttributes().getNamedItem("URL").getNodeValue());
                                video.setAuthor(videoElement.getAttributes().getNamedItem("Author").getNodeValue());
                                video.setShortDescription(videoElement.getAttributes().getNamedItem("ShortDescription").getNodeValue());
                                video.setLongDescription(videoElement.getAttributes().getNamedItem("LongDescription").getNodeValue());
                                video.setDuration(videoElement.getAttributes().getNamedItem("Duration").getNodeValue());
                                // The Thumbnail attribute serves as the video's image and is the
                                // name later added to the shared image list.
                                video.setImage(videoElement.getAttributes().getNamedItem("Thumbnail").getNodeValue());
                                // StreamURL is optional and left unset when absent.
                                Node streamURLNode = videoElement.getAttributes().getNamedItem("StreamURL");
                                if (streamURLNode != null) {
                                    video.setStreamUrl(streamURLNode.getNodeValue());
                                }
                                String dateString = videoElement.getAttributes().getNamedItem("Date").getNodeValue();
                                // A Date that does not match MM/dd/yyyy only loses the publication
                                // date, and the video is still added; a missing Date attribute,
                                // however, already threw NullPointerException on the line above
                                // and drops the feature.
                                try {
                                    video.setPublicationDate(DATE_FORMAT.parse(dateString));
                                } catch (ParseException e) {
                                    Log.e(TAG, "Could not parse date for video: " + dateString);
                                }
                                // Same tag linking as for places, with the video recorded as the
                                // node's direct item.
                                if (videos.getTreeRoot() != null) {
                                    String tags = videoElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    videos.getTreeRoot());
                                            if (tagNode != null) {
                                                videos.getAllTags().add(tagNode);
                                                video.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(video);
                                            }
                                        }
                                    }
                                }
                                images.add(video.getImage());
                                videos.getVideos().add(video);
                            }
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * SOCIAL
                 */
                } else if (element.getTagName().equals("Social")) {
                    try {
                        // Title, Description and all eight network URL attributes are required,
                        // because every one is read before any check, even though an empty URL is
                        // allowed.
                        Social social = createFeature(element, Social.class);
                        feature = social;
                        social.setTitle(element.getAttributes().getNamedItem("Title").getNodeValue());
                        social.setDescription(element.getAttributes().getNamedItem("Description").getNodeValue());
                        String facebookUrl = element.getAttributes().getNamedItem("FacebookURL").getNodeValue();
                        String twitterUrl = element.getAttributes().getNamedItem("TwitterURL").getNodeValue();
                        String instagramUrl = element.getAttributes().getNamedItem("InstagramURL").getNodeValue();
                        String pinterestUrl = element.getAttributes().getNamedItem("PinterestURL").getNodeValue();
                        String linkedinUrl = element.getAttributes().getNamedItem("LinkedInURL").getNodeValue();
                        String googlePlusUrl = element.getAttributes().getNamedItem("GooglePlusURL").getNodeValue();
                        String youtubeUrl = element.getAttributes().getNamedItem("YoutubeURL").getNodeValue();
                        String tumblrUrl = element.getAttributes().getNamedItem("TumblrURL").getNodeValue();
                        // Each network is added only when its URL is non-empty, and always in this
                        // fixed order, whatever the order of the attributes in the XML.
                        if (!facebookUrl.equals("")) {
                            social.addSocialItem(new SocialItem("Facebook", R.drawable.social_facebook_circle, facebookUrl));
                        }
                        if (!twitterUrl.equals("")) {
                            social.addSocialItem(new SocialItem("Twitter", R.drawable.social_twitter_circle, twitterUrl));
                        }
                        if (!instagramUrl.equals("")) {
                            social.addSocialItem(new SocialItem("Instagram", R.drawable.social_instagram_circle, instagramUrl));
                        }
                        if (!pinterestUrl.equals("")) {
                            social.addSocialItem(new SocialItem("Pinterest", R.drawable.social_pinterest_circle, pinterestUrl));
                        }
                        if (!linkedinUrl.equals("")) {
                            social.addSocialItem(new SocialItem("LinkedIn", R.drawable.social_linkedin_circle, linkedinUrl));
                        }
                        if (!googlePlusUrl.equals("")) {
                            social.addSocialItem(new SocialItem("Google+", R.drawable.social_googleplus_circle, googlePlusUrl));
                        }
                        if (!youtubeUrl.equals("")) {
                            social.addSocialItem(new SocialItem("YouTube", R.drawable.social_youtube_circle, youtubeUrl));
                        }
                        if (!tumblrUrl.equals("")) {
                            social.addSocialItem(new SocialItem("Tumblr", R.drawable.social_tumblr_circle, tumblrUrl));
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * FEEDBACK
                 */
                } else if (element.getTagName().equals("Feedback")) {
                    try {
                        // Text and ButtonText are both required; a missing one clears the feature
                        // in the catch.
                        Feedback feedback = createFeature(element, Feedback.class);
                        feature = feedback;
                        feedback.setText(element.getAttributes().getNamedItem("Text").getNodeValue());
                        feedback.setButtonText(element.getAttributes().getNamedItem("ButtonText").getNodeValue());
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * ABOUT
                 */
                } else if (element.getTagName().equals("About")) {
                    try {
                        // All eight attributes are required; the image name joins the shared list
                        // only after every one has been read.
                        About about = createFeature(element, About.class);
                        feature = about;
                        about.setImage(element.getAttributes().getNamedItem("Img").getNodeValue());
                        about.setPageTitle(element.getAttributes().getNamedItem("PageTitle").getNodeValue());
                        about.setAboutText(element.getAttributes().getNamedItem("AboutText").getNodeValue());
                        about.setInfoUri(element.getAttributes().getNamedItem("InfoUri").getNodeValue());
                        about.setInfoButtonText(element.getAttributes().getNamedItem("InfoButtonText").getNodeValue());
                        about.setMission(element.getAttributes().getNamedItem("Mission").getNodeValue());
                        about.setPhone(element.getAttributes().getNamedItem("Phone").getNodeValue());
                        about.setEmail(element.getAttributes().getNamedItem("Email").getNodeValue());
                        images.add(about.getImage());
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * WEB URL
                 */
                } else if (element.getTagName().equals("WebURL")) {
                    try {
                        // URL, ConversionURL and Title are required; a missing one clears the
                        // feature.
                        WebUri uri = createFeature(element, WebUri.class);
                        feature = uri;
                        uri.setUri(element.getAttributes().getNamedItem("URL").getNodeValue());
                        uri.setConvUri(element.getAttributes().getNamedItem("ConversionURL").getNodeValue());
                        uri.setTitle(element.getAttributes().getNamedItem("Title").getNodeValue());
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * REFER A FRIEND
                 */
                } else if (element.getTagName().equals("Referral")) {
                    try {
                        // HeaderImage, Website, AppPageText, ButtonText and FooterImage are
                        // required; both images go to the shared list, the footer first.
                        ReferFriend referral = createFeature(element, ReferFriend.class);
                        feature = referral;
                        referral.setHeaderImg(element.getAttributes().getNamedItem("HeaderImage").getNodeValue());
                        referral.setUri(element.getAttributes().getNamedItem("Website").getNodeValue());
                        referral.setAppPageText(element.getAttributes().getNamedItem("AppPageText").getNodeValue());
                        referral.setButtonText(element.getAttributes().getNamedItem("ButtonText").getNodeValue());
                        referral.setFooterImg(element.getAttributes().getNamedItem("FooterImage").getNodeValue());
                        images.add(referral.getFooterImg());
                        images.add(referral.getHeaderImg());
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * PHOTOS
                 */
                } else if (element.getTagName().equals("Photos")) {
                    try {
                        // Gallery images come from the Img attribute of every Image descendant, in
                        // document order.
                        Gallery gallery = createFeature(element, Gallery.class);
                        feature = gallery;
                        NodeList galleryList = element.getElementsByTagName("Image");
                        for (int i = 0; i < galleryList.getLength(); i++) {
                            Node node = galleryList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element imageElement = (Element) node;
                                gallery.getImages().add(imageElement.getAttributes().getNamedItem("Img").getNodeValue());
                            }
                        }
                        images.addAll(gallery.getImages());
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not parse Photos node: " + e.getMessage());
                    }
                }
                /*
                 * NEWSFEED
                 */
                else if (element.getTagName().equals("RSSFeed")) {
                    try {
                        // The Newsfeed reads only the XMLURL attribute beyond the shared ones.
                        Newsfeed newsfeed = createFeature(element, Newsfeed.class);
                        feature = newsfeed;
                        newsfeed.setRssUrl(element.getAttributes().getNamedItem("XMLURL").getNodeValue());
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                    /*
                     * SEARCH
                     */
                } else if (element.getTagName().equals("Search")) {
                    // Search is created directly rather than through createFeature, so none of the
                    // shared attributes, such as title, app item ID, icon or login status, are
                    // read from the element for it.
                    feature = new Search();
                /*
                 * VOUCHERS
                 */
                } else if (element.getTagName().equals("Vouchers")) {
                    try {
                        // Vouchers reads no items of its own here; it only keeps a tag tree and a
                        // node for each tag element.
                        Vouchers vouchers = createFeature(element, Vouchers.class);
                        feature = vouchers;

                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            TagNode treeRoot = createTagsTree(tagsList);
                            vouchers.setTreeRoot(treeRoot);
                            // Each tag is looked up again by its Text attribute with
                            // findNodeByName, not by ID as in the other branches, so when two tags
                            // share a text, findNodeByName decides which node is added.
                            for (int j = 0; j < tagsList.getLength(); j++) {
                                String name = tagsList.item(j).getAttributes().getNamedItem("Text").getNodeValue();
                                TagNode tagNode = TagNode.findNodeByName(name, treeRoot);
                                vouchers.getAllTags().add(tagNode);
                            }
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * LOYALTY CARD
                 */
                } else if (element.getTagName().equals("LoyaltyCard")) {
                    try {
                        // OfferText and TermsText are required; a missing one clears the feature.
                        LoyaltyCard loyaltyCard = createFeature(element, LoyaltyCard.class);
                        feature = loyaltyCard;
                        loyaltyCard.setText(element.getAttributes().getNamedItem("OfferText").getNodeValue());
                        loyaltyCard.setTerms(element.getAttributes().getNamedItem("TermsText").getNodeValue());
                        // A non-numeric StampsNeeded or TimeInterval is only logged and leaves the
                        // model default, and when StampsNeeded fails TimeInterval is never read; a
                        // missing attribute instead throws NullPointerException and drops the
                        // whole feature.
                        try {
                            loyaltyCard.setStampsNeeded(Integer.valueOf(element.getAttributes().getNamedItem("StampsNeeded").getNodeValue()));
                            loyaltyCard.setTimeInterval(Integer.valueOf(element.getAttributes().getNamedItem("TimeInterval").getNodeValue()));
                        } catch (NumberFormatException e) {
                            Log.d(TAG, e.getMessage());
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * COMMUNITY ACCESS
                 */
                } else if (element.getTagName().equals("CommunityAccess")) {
                    try {
                        // All six field settings, the three guest-type attributes and
                        // AccessCodeType are required.
                        CommunityAccess access = createFeature(element, CommunityAccess.class);
                        feature = access;

                        // Each of these six fields accepts "Mandatory", which sets both the
                        // mandatory and required flags, or "Required", which sets only required;
                        // any other value sets neither, and matching is case-sensitive.
                        String carMake = element.getAttributes().getNamedItem("CarMake").getNodeValue();
                        if ("Mandatory".equals(carMake)) {
                            access.setCarMakeMandatory(true);
                            access.setCarMakeRequired(true);
                        } else if ("Required".equals(carMake)) {
                            access.setCarMakeRequired(true);
                        }
                        String carPlateNo = element.getAttributes().getNamedItem("CarPlateNo").getNodeValue();
                        if ("Mandatory".equals(carPlateNo)) {
                            access.setCarPlateNoMandatory(true);
                            access.setCarPlateNoRequired(true);
                        } else if ("Required".equals(carPlateNo)) {
                            access.setCarPlateNoRequired(true);
                        }
                        String carColor = element.getAttributes().getNamedItem("CarColor").getNodeValue();
                        if ("Mandatory".equals(carColor)) {
                            access.setCarColorMandatory(true);
                            access.setCarColorRequired(true);
                        } else if ("Required".equals(carColor)) {
                            access.setCarColorRequired(true);
                        }
                        String identityCard = element.getAttributes().getNamedItem("IdentityCard").getNodeValue();
                        if ("Mandatory".equals(identityCard)) {
                            access.setIdentityCardRequired(true);
                            access.setIdentityMandatory(true);
                        } else if ("Required".equals(identityCard)) {
                            access.setIdentityCardRequired(true);
                        }
                        String relationship = element.getAttributes().getNamedItem("Relationship").getNodeValue();
                        if ("Mandatory".equals(relationship)) {
                            access.setRelationshipMandatory(true);
                            access.setRelationshipRequired(true);
                        } else if ("Required".equals(relationship)) {
                            access.setRelationshipRequired(true);
                        }
                        String notes = element.getAttributes().getNamedItem("Notes").getNodeValue();
                        if ("Mandatory".equals(notes)) {
                            access.setNotesMandatory(true);
                            access.setNotesRequired(true);
                        } else if ("Required".equals(notes)) {
                            access.setNotesRequired(true);
                        }
                        // Each guest type is visible only for the exact string "Visible"; any
                        // other value hides it.
                        access.setGuestVisible("Visible".equals(element.getAttributes().getNamedItem("TemporaryGuest").getNodeValue()));
                        access.setPermanentVisible("Visible".equals(element.getAttributes().getNamedItem("PermanentGuest").getNodeValue()));
                        access.setContractorVisible("Visible".equals(element.getAttributes().getNamedItem("ContractorGuest").getNodeValue()));
                        // Only "QRCode" is mapped; any other AccessCodeType leaves the model
                        // default, while a missing attribute drops the feature.
                        switch (element.getAttributes().getNamedItem("AccessCodeType").getNodeValue()) {
                            case "QRCode":
                                access.setAccessCodeType(CommunityAccess.AccessCodeType.QR_CODE);
                                break;
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * REGISTRATION
                 */
                } else if (element.getTagName().equals("Register")) {
                    try {
                        // Registration is stored on the application, not added as a feature. Most
                        // fields use two independent checks: visible when the value starts with
                        // "Show", mandatory when it ends with "Mandatory", so "ShowMandatory" is
                        // both, and a value that only ends with "Mandatory" is mandatory without
                        // being visible.
                        Registration registration = createFeature(element, Registration.class);
                        String address = element.getAttributes().getNamedItem("Address").getNodeValue();
                        registration.setAddressVisible(address.startsWith("Show"));
                        registration.setAddressMandatory(address.endsWith("Mandatory"));
                        String homePhone = element.getAttributes().getNamedItem("HomePhone").getNodeValue();
                        registration.setHomePhoneVisible(homePhone.startsWith("Show"));
                        registration.setHomePhoneMandatory(homePhone.endsWith("Mandatory"));
                        String validationCode = element.getAttributes().getNamedItem("ValidationCode").getNodeValue();
                        registration.setValidationCodeVisible(validationCode.startsWith("Show"));
                        registration.setValidationCodeMandatory(validationCode.endsWith("Mandatory"));
                        String workPhone = element.getAttributes().getNamedItem("WorkPhone").getNodeValue();
                        registration.setWorkPhoneVisible(workPhone.startsWith("Show"));
                        registration.setWorkPhoneMandatory(workPhone.endsWith("Mandatory"));
                        String cellPhone = element.getAttributes().getNamedItem("CellPhone").getNodeValue();
                        registration.setCellPhoneVisible(cellPhone.startsWith("Show"));
                        registration.setCellPhoneMandatory(cellPhone.endsWith("Mandatory"));
                        String country = element.getAttributes().getNamedItem("Country").getNodeValue();
                        registration.setCountryVisible(country.startsWith("Show"));
                        registration.setCountryMandatory(country.endsWith("Mandatory"));
                        String state = element.getAttributes().getNamedItem("State").getNodeValue();
                        registration.setStateVisible(state.startsWith("Show"));
                        registration.setStateMandatory(state.endsWith("Mandatory"));
                        String city = element.getAttributes().getNamedItem("City").getNodeValue();
                        registration.setCityVisible(city.startsWith("Show"));
                        registration.setCityMandatory(city.endsWith("Mandatory"));
                        String street = element.getAttributes().getNamedItem("Street").getNodeValue();
                        registration.setStreetVisible(street.startsWith("Show"));
                        registration.setStreetMandatory(street.endsWith("Mandatory"));
                        String streetNumber = element.getAttributes().getNamedItem("StreetNumber").getNodeValue();
                        registration.setStreetNumberVisible(streetNumber.startsWith("Show"));
                        registration.setStreetNumberMandatory(streetNumber.endsWith("Mandatory"));
                        String zipCode = element.getAttributes().getNamedItem("ZipCode").getNodeValue();
                        registration.setZipCodeVisible(zipCode.startsWith("Show"));
                        registration.setZipCodeMandatory(zipCode.endsWith("Mandatory"));
                        // CustomerCode and CustomerCodeType are optional. CustomerCodeType is
                        // split on '/', so "A/B" sets type "A" and code "B"; a value without '/'
                        // sets the type, then fails on the second part and is only logged.
                        try {
                            String customerCode = element.getAttributes().getNamedItem("CustomerCode").getNodeValue();
                            registration.setCustomerCodeVisible(customerCode.startsWith("Show"));
                            registration.setCustomerCodeMandatory(customerCode.endsWith("Mandatory"));
                            String customerCodeType = element.getAttributes().getNamedItem("CustomerCodeType").getNodeValue();
                            if (!TextUtils.isEmpty(customerCodeType)) {
                                String[] splitStr = customerCodeType.split("/");
                                registration.setCustomerCodeType(splitStr[0]);
                                registration.setCustomerCodeCode(splitStr[1]);
                            }
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                            Log.d(TAG, "Customer code is not set up correctly.");
                        }
                        // Birthday is visible unless it ends with "DoNotShow", and its prefix
                        // picks the type: "Full", "Year", or anything else as Month. Example:
                        // "YearMandatory" gives a visible, mandatory, year-only birthday.
                        String birthday = element.getAttributes().getNamedItem("Birthday").getNodeValue();
                        registration.setBirthdayVisible(!(birthday.endsWith("DoNotShow")));
                        registration.setBirthdayMandatory(birthday.endsWith("Mandatory"));
                        if (birthday.startsWith("Full")) {
                            registration.setBirthdayType(Registration.BirthdayType.Full);
                        } else if (birthday.startsWith("Year")) {
                            registration.setBirthdayType(Registration.BirthdayType.Year);
                        } else {
                            registration.setBirthdayType(Registration.BirthdayType.Month);
                        }
                        String photo = element.getAttributes().getNamedItem("Photo").getNodeValue();
                        registration.setPhotoVisible(photo.startsWith("Show"));
                        registration.setPhotoMandatory(photo.endsWith("Mandatory"));
                        // A Name starting with "Simple" selects the short name form and anything
                        // else the long form; FacebookLogin is enabled when its value starts with
                        // "Show".
                        Registration.NameType nameType = element.getAttributes().getNamedItem("Name").getNodeValue().startsWith("Simple") ? Registration.NameType.SHORT : Registration.NameType.LONG;
                        registration.setNameType(nameType);
                        registration.setUseFacebookLogin(element.getAttributes().getNamedItem("FacebookLogin").getNodeValue().startsWith("Show"));
                        String companyName = element.getAttributes().getNamedItem("CompanyName").getNodeValue();
                        registration.setCompanyNameVisible(companyName.startsWith("Show"));
                        registration.setCompanyNameMandatory(companyName.endsWith("Mandatory"));
                        String companyAddress = element.getAttributes().getNamedItem("CompanyAddress").getNodeValue();
                        registration.setCompanyAddressVisible(companyAddress.startsWith("Show"));
                        registration.setCompanyAddressMandatory(companyAddress.endsWith("Mandatory"));
                        String title = element.getAttributes().getNamedItem("UserTitle").getNodeValue();
                        registration.setTitleVisible(title.startsWith("Show"));
                        registration.setTitleMandatory(title.endsWith("Mandatory"));
                        String companyPhone = element.getAttributes().getNamedItem("CompanyPhone").getNodeValue();
                        registration.setCompanyPhoneVisible(companyPhone.startsWith("Show"));
                        registration.setCompanyPhoneMandatory(companyPhone.endsWith("Mandatory"));
                        String companyEmail = element.getAttributes().getNamedItem("CompanyEmail").getNodeValue();
                        registration.setCompanyEmailVisible(companyEmail.startsWith("Show"));
                        registration.setCompanyEmailMandatory(companyEmail.endsWith("Mandatory"));
                        String companyState = element.getAttributes().getNamedItem("CompanyState").getNodeValue();
                        registration.setCompanyStateVisible(companyState.startsWith("Show"));
                        registration.setCompanyStateMandatory(companyState.endsWith("Mandatory"));
                        String companyCity = element.getAttributes().getNamedItem("CompanyCity").getNodeValue();
                        registration.setCompanyCityVisible(companyCity.startsWith("Show"));
                        registration.setCompanyCityMandatory(companyCity.endsWith("Mandatory"));
                        // Company VAT and registration number settings are fully optional: any
                        // exception is swallowed, and when VAT fails the registration number is
                        // not read either, so both keep the model defaults.
                        try {
                            String companyVatNumber = element.getAttributes().getNamedItem("CompanyVatNumber").getNodeValue();
                            registration.setCompanyVatNumberVisible(companyVatNumber.startsWith("Show"));
                            registration.setCompanyVatNumberMandatory(companyVatNumber.endsWith("Mandatory"));
                            String companyRegNo = element.getAttributes().getNamedItem("CompanyRegistrationNumber").getNodeValue();
                            registration.setCompanyRegistrationNumberVisible(companyRegNo.startsWith("Show"));
                            registration.setCompanyRegistrationNumberMandatory(companyRegNo.endsWith("Mandatory"));
                        }
                        catch(Exception e){}

                        // Password follows the same "Simple" prefix rule as Name, choosing the
                        // simple password type or else the strong one.
                        Registration.PasswordType passwordType = element.getAttributes().getNamedItem("Password").getNodeValue().startsWith("Simple") ? Registration.PasswordType.SIMPLE : Registration.PasswordType.STRONG;
                        registration.setPasswordType(passwordType);
                        // Both values compare with "true" after lowercasing; when ApprovalRequired
                        // is missing, EmailValidation is not read either and both keep their
                        // defaults.
                        try {
                            registration.setApprovalRequired("true".equals(element.getAttributes().getNamedItem("ApprovalRequired").getNodeValue().toLowerCase()));
                            registration.setEmailValidationRequired("true".equals(element.getAttributes().getNamedItem("EmailValidation").getNodeValue().toLowerCase()));

                        }
                        catch(NullPointerException e) {}
                        // Set only after all required attributes were read, so a failed Register
                        // element leaves the application's registration unchanged.
                        this.application.setRegistration(registration);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * TREASURE HUNT
                 */
                } else if (element.getTagName().equals("TreasureHunt")) {
                    try {
                        // Name, Description, Rules, VoucherID, Img and the four date and time
                        // attributes are required.
                        TreasureHunt treasureHunt = createFeature(element, TreasureHunt.class);
                        feature = treasureHunt;
                        treasureHunt.setName(element.getAttributes().getNamedItem("Name").getNodeValue());
                        treasureHunt.setDescription(element.getAttributes().getNamedItem("Description").getNodeValue());
                        treasureHunt.setRules(element.getAttributes().getNamedItem("Rules").getNodeValue());
                        treasureHunt.setVoucherId(element.getAttributes().getNamedItem("VoucherID").getNodeValue());
                        treasureHunt.setMapImage(element.getAttributes().getNamedItem("Img").getNodeValue());
                        // Start and end are a date and a time joined with a space and parsed with
                        // DATE_TIME_FORMAT; a mismatch throws ParseException and drops the
                        // feature, and the map image joins the shared list only on success.
                        treasureHunt.setStartDate(DATE_TIME_FORMAT.parse(element.getAttributes().getNamedItem("StartDate").getNodeValue() + " " + element.getAttributes().getNamedItem("StartTime").getNodeValue()));
                        treasureHunt.setEndDate(DATE_TIME_FORMAT.parse(element.getAttributes().getNamedItem("EndDate").getNodeValue() + " " + element.getAttributes().getNamedItem("EndTime").getNodeValue()));
                        images.add(treasureHunt.getMapImage());
                    } catch (NullPointerException | ParseException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * CUSTOM FORM
                 */
                } else if (element.getTagName().equals("CustomForm")) {
                    try {
                        // ButtonText and Description are required; the form fields come from every
                        // FormElement descendant through parseCustomForm, and a field missing any
                        // attribute drops the whole feature.
                        CustomForm customForm = createFeature(element, CustomForm.class);
                        feature = customForm;
                        customForm.setButtonText(element.getAttributes().getNamedItem("ButtonText").getNodeValue());
                        customForm.setDescription(element.getAttributes().getNamedItem("Description").getNodeValue());
                        customForm.setFormElements(parseCustomForm(element.getElementsByTagName("FormElement")));
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * APP DEMO
                 */
                } else if (element.getTagName().equals("AppDemo")) {
                    try {
                        // BtnText is required, and each App descendant becomes a DemoApplication
                        // whose four attributes are all required.
                        AppDemo appDemo = createFeature(element, AppDemo.class);
                        feature = appDemo;
                        appDemo.setBtnText(element.getAttributes().getNamedItem("BtnText").getNodeValue());
                        NodeList appsList = element.getElementsByTagName("App");
                        for (int i = 0; i < appsList.getLength(); i++) {
                            Node node = appsList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element appElement = (Element) node;
                                DemoApplication demoApplication = new DemoApplication();
                                demoApplication.setAppCode(appElement.getAttributes().getNamedItem("AppCode").getNodeValue());
                                demoApplication.setAppIcon(appElement.getAttributes().getNamedItem("AppIcon").getNodeValue());
                                demoApplication.setAppName(appElement.getAttributes().getNamedItem("AppName").getNodeValue());
                                demoApplication.setAppID(appElement.getAttributes().getNamedItem("AppID").getNodeValue());
                                appDemo.getApps().add(demoApplication);
                            }
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * HOMEPAGE
                 */
                } else if (element.getTagName().equals("Homepage")) {
                    try {
                        // Built from the shared attributes plus layout, images and a list of app
                        // items; any missing attribute or malformed number clears the feature.
                        Homepage homepage = createFeature(element, Homepage.class);
                        feature = homepage;
                        // ShowDefaultAppIcon and ShowLabels are true only for the integer 1;
                        // Layout is stored as the raw integer.
                        homepage.setShowAppIcon(Integer.parseInt(element.getAttributes().getNamedItem("ShowDefaultAppIcon").getNodeValue()) == 1);
                        homepage.setShowLabels(Integer.parseInt(element.getAttributes().getNamedItem("ShowLabels").getNodeValue()) == 1);
                        homepage.setLayout(Integer.parseInt(element.getAttributes().getNamedItem("Layout").getNodeValue()));
                        homepage.setBackground(element.getAttributes().getNamedItem("Background").getNodeValue());
                        homepage.setHeaderImage(element.getAttributes().getNamedItem("AppIcon").getNodeValue());
                        // IconScale is a percentage divided by 100, so "120" becomes 1.2; the
                        // attribute must exist even though a non-number is tolerated.
                        String scale = element.getAttributes().getNamedItem("IconScale").getNodeValue();
                        try {
                            homepage.setIconScale(Float.parseFloat(scale) / 100);
                        } catch (NumberFormatException e) {
                            // keep the default icon scale
                        }
                        NodeList homepageItemsList = element.getElementsByTagName("AppItem");
                        for (int i = 0; i < homepageItemsList.getLength(); i++) {
                            Node node = homepageItemsList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element homepageItem = (Element) node;
                                HomepageItem item = new HomepageItem();
                                item.setAppItemID(Long.parseLong(homepageItem.getAttributes().getNamedItem("AppItemID").getNodeValue()));
                                item.setAppItemName(homepageItem.getAttributes().getNamedItem("AppItemName").getNodeValue());
                                // Items get the same hex character reference wrapping as features.
                                // Font names are matched exactly, and an unrecognised name leaves
                                // the item's font unset.
                                item.setIconUnicode("&#x" + homepageItem.getAttributes().getNamedItem("Unicode").getNodeValue() + ";");
                                switch (homepageItem.getAttributes().getNamedItem("Font").getNodeValue()) {
                                    case "fontawesome":
                                        item.setFont(Utils.IconFont.FONTAWESOME);
                                        break;
                                    case "ionicons":
                                        item.setFont(Utils.IconFont.IONICONS);
                                        break;
                                    case "typicons":
                                        item.setFont(Utils.IconFont.TYPICONS);
                                        break;
                                    case "Glyphicons Halflings":
                                        item.setFont(Utils.IconFont.GLYPHICONS);
                                        break;
                                }
                                homepage.getItems().add(item);
                            }
                        }
                        // Header and background images are added only after every item is read, so
                        // a failing item drops the feature before these images reach the shared
                        // list.
                        images.add(homepage.getHeaderImage());
                        images.add(homepage.getBackground());
                    } catch (NullPointerException | NumberFormatException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * USER INTERACTIVITY
                 */
                } else if (element.getTagName().equals("UserInteractivity")) {
                    try {
                        // Only the shared attributes are read for this feature.
                        UserInteractivity userInteractivity = createFeature(element, UserInteractivity.class);
                        feature = userInteractivity;

                        // A login status of 0, which is also what createFeature assigns when
                        // LoginStatus is absent, is raised to 1, so a successfully built feature
                        // never keeps status 0.
                        if(userInteractivity.getLoginStatus() == 0)
                            userInteractivity.setLoginStatus(1);
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                /*
                 * Polls
                 */
                } else if (element.getTagName().equals("Polls")) {
                    try {
                       // Only the shared attributes are read; when createFeature fails it returns
                       // null, which simply leaves Polls out of the list with no further
                       // exception.
                       feature = createFeature(element, Polls.class);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                    /*
                     * GROUPING
                     */
                }else if (element.getTagName().equals("Grouping")) {
                    try {
                        // Img is optional for grouping and becomes an empty string when absent,
                        // instead of failing the feature.
                        Grouping grouping = createFeature(element, Grouping.class);
                        feature = grouping;

                        try{
                            grouping.setHeaderImage(element.getAttributes().getNamedItem("Img").getNodeValue());
                        }catch(NullPointerException e){
                            grouping.setHeaderImage("");
                        }

                        try {
                            // Items are parsed one ID at a time: "4,x,6" keeps 4 and stops at x,
                            // so 6 is never added. Pieces are not trimmed.
                            String[] groupItems = element.getAttributes().getNamedItem("Items").getNodeValue().split(",");
                            for (String item : groupItems) {
                                grouping.getItems().add(Long.valueOf(item));
                            }
                        } catch (NullPointerException | NumberFormatException e) {
                            // keep the items parsed so far
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                    /*
                     * AGREEMENT
                     */
                }else if (element.getTagName().equals("Agreement")) {
                    try {
                        // All six attributes are required, and the parameter attribute must be
                        // spelled WebUrlParamater exactly as read here. TargetAppItemID is
                        // resolved to a feature only after the loop.
                        Agreement agreement = createFeature(element, Agreement.class);
                        feature = agreement;

                        agreement.setDescription(element.getAttributes().getNamedItem("Description").getNodeValue());
                        agreement.setContent(element.getAttributes().getNamedItem("Content").getNodeValue());
                        agreement.setStaffAppItemID(Long.valueOf(element.getAttributes().getNamedItem("StaffAppItemID").getNodeValue()));
                        agreement.setTargetAppItemID(Long.valueOf(element.getAttributes().getNamedItem("TargetAppItemID").getNodeValue()));
                        agreement.setID(Long.valueOf(element.getAttributes().getNamedItem("ID").getNodeValue()));
                        agreement.setWebUrlParameter(element.getAttributes().getNamedItem("WebUrlParamater").getNodeValue());

                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }
                /*
                 * LEAD COLLECTOR
                */
                else if (element.getTagName().equals("LeadCollector")) {
                    try {
                        // CodeFormat and CodeSeparator are stored as plain strings; both are
                        // required.
                        LeadCollector leadCollector = createFeature(element, LeadCollector.class);
                        feature = leadCollector;
                        leadCollector.setFields(element.getAttributes().getNamedItem("CodeFormat").getNodeValue());
                        leadCollector.setSeparator(element.getAttributes().getNamedItem("CodeSeparator").getNodeValue());

                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }
                /*
                *CHECKIN
                */
                else if (element.getTagName().equals("Checkin")) {
                    try {
                        // ShowNotes and ShowPhoto are enabled only by the exact string "1".
                        // Description is required.
                        CheckIn featureCheckin = createFeature(element, CheckIn.class);

                        feature = featureCheckin;

                        boolean showNotes = "1".equals(element.getAttributes().getNamedItem("ShowNotes").getNodeValue());
                        boolean showPhoto = "1".equals(element.getAttributes().getNamedItem("ShowPhoto").getNodeValue());
                        featureCheckin.setShowNotes(showNotes);
                        featureCheckin.setShowPhoto(showPhoto);
                        featureCheckin.setDescription(element.getAttributes().getNamedItem("Description").getNodeValue());

                        // Check-in fields come from CustomValue descendants, parsed by the same
                        // routine that reads CustomForm's FormElement list.
                        featureCheckin.setFormElements(parseCustomForm(element.getElementsByTagName("CustomValue")));
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }
                /*
                 * CUSTOM MAP
                 */
                else if (element.getTagName().equals("CustomMap")) {
                    try {
                        // Only the shared attributes are read; a null from createFeature just
                        // leaves the feature out.
                        feature = createFeature(element, CustomMap.class);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }
                /*
                 * Partners
                 */
                else if (element.getTagName().equals("Partners")) {
                    try{
                        // Partners mirror staff members field for field, including space-stripped
                        // image names and tag linking; one malformed Partner drops the whole
                        // feature.
                        Partners partners = createFeature(element, Partners.class);
                        feature = partners;
                        NodeList partnerMembersList = element.getElementsByTagName("Partner");
                        NodeList tagsList = element.getElementsByTagName("Tags");
                        if (tagsList.getLength() > 0) {
                            partners.setTreeRoot(createTagsTree(tagsList));
                        }
                        for (int i = 0; i < partnerMembersList.getLength(); i++) {
                            Node node = partnerMembersList.item(i);
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                Element partnerMemberElement = (Element) node;
                                Partner partner = new Partner();
                                partner.setId(Long.parseLong(partnerMemberElement.getAttributes().getNamedItem("ID").getNodeValue()));
                                partner.setPhone(partnerMemberElement.getAttributes().getNamedItem("Phone").getNodeValue());
                                partner.setFax(partnerMemberElement.getAttributes().getNamedItem("Fax").getNodeValue());
                                partner.setEmail(partnerMemberElement.getAttributes().getNamedItem("Email").getNodeValue());
                                partner.setFacebook(partnerMemberElement.getAttributes().getNamedItem("Facebook").getNodeValue());
                                partner.setTwitter(partnerMemberElement.getAttributes().getNamedItem("Twitter").getNodeValue());
                                partner.setLinkedin(partnerMemberElement.getAttributes().getNamedItem("Linkedin").getNodeValue());
                                partner.setYoutube(partnerMemberElement.getAttributes().getNamedItem("Youtube").getNodeValue());
                                partner.setInstagram(partnerMemberElement.getAttributes().getNamedItem("Instagram").getNodeValue());
                                partner.setGPlus(partnerMemberElement.getAttributes().getNamedItem("GooglePlus").getNodeValue());
                                partner.setPinterest(partnerMemberElement.getAttributes().getNamedItem("Pinterest").getNodeValue());
                                partner.setShareText(partnerMemberElement.getAttributes().getNamedItem("ShareText").getNodeValue());
                                partner.setURL(partnerMemberElement.getAttributes().getNamedItem("URL").getNodeValue());
                                partner.setTitle(partnerMemberElement.getAttributes().getNamedItem("Name").getNodeValue());
                                partner.setDescription(partnerMemberElement.getAttributes().getNamedItem("Description").getNodeValue());
                                partner.setFunction(partnerMemberElement.getAttributes().getNamedItem("Title").getNodeValue());
                                // As with staff, spaces are removed from the image name before it
                                // is stored and added to the shared list.
                                partner.setImage(partnerMemberElement.getAttributes().getNamedItem("Img").getNodeValue().replace(" ", ""));
                                if (partners.getTreeRoot() != null) {
                                    String tags = partnerMemberElement.getAttributes().getNamedItem("Tags").getNodeValue();
                                    if (!TextUtils.isEmpty(tags)) {
                                        String[] ids = tags.split(",");
                                        for (String id : ids) {
                                            TagNode tagNode = TagNode.findNodeById(Long.valueOf(id),
                                                    partners.getTreeRoot());
                                            if (tagNode != null) {
                                                partners.getAllTags().add(tagNode);
                                                partner.getTags().add(tagNode.getTag());
                                                tagNode.getDirectItems().add(partner);
                                            }
                                        }
                                    }
                                }
                                images.add(partner.getImage());
                                partners.getPartners().add(partner);
                            }
                        }
                    } catch (NullPointerException e) {
                        feature = null;
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }else if (element.getTagName().equals("Beacons")) {
                    try{
                        // Beacons go into the application's own beacon list, not the feature list,
                        // so this branch never sets feature. Major and Range are required numbers.
                        Beacons beaconsFeature = createFeature(element, Beacons.class);
                        beaconsFeature.setMajor(Integer.parseInt(element.getAttributes().getNamedItem("Major").getNodeValue()));
                        beaconsFeature.setRange(Float.parseFloat(element.getAttributes().getNamedItem("Range").getNodeValue()));

                        NodeList actionList = element.getElementsByTagName("Action");
                        for (int i = 0; i < actionList.getLength(); i++) {
                            Node node = actionList.item(i);
                            // Actions whose Active value is not "true" in some letter case are
                            // skipped entirely.
                            String active = node.getAttributes().getNamedItem("Active").getNodeValue();
                            if ("true".equals(active.toLowerCase())) {
                                BeaconAction action = new BeaconAction();
                                action.setID(Long.parseLong(node.getAttributes().getNamedItem("ID").getNodeValue()));
                                action.setTargetAppItemID(Long.parseLong(node.getAttributes().getNamedItem("TargetAppItemID").getNodeValue()));
                                action.setTargetAppItemName(node.getAttributes().getNamedItem("TargetAppItemName").getNodeValue());
                                action.setTargetItemID(Long.parseLong(node.getAttributes().getNamedItem("TargetItemID").getNodeValue()));
                                action.setTargetItemName(node.getAttributes().getNamedItem("TargetItemName").getNodeValue());
                                action.setUID(node.getAttributes().getNamedItem("UID").getNodeValue());
                                action.setMinor(Integer.valueOf(node.getAttributes().getNamedItem("Minor").getNodeValue()));
                                // Only "OPEN_PAGE" is mapped; any other action name leaves the
                                // action type unset while the action is still added.
                                switch (node.getAttributes().getNamedItem("Action").getNodeValue()){
                                    case "OPEN_PAGE":
                                        action.setAction(BeaconAction.Action.OPEN_PAGE);
                                        break;
                                }
                                beaconsFeature.getActions().add(action);
                            }
                        }

                        this.application.getBeacons().add(beaconsFeature);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }else if (element.getTagName().equals("Multipage")) {
                    try{
                        // Only the shared attributes are read; a null from createFeature just
                        // leaves the feature out.
                        feature = createFeature(element, Multipage.class);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Could not load " + element.getTagName() + " node: " + e.getMessage());
                    }
                }
                // null here means the branch failed, stored its result elsewhere, or the tag
                // matched no branch.
                if (feature != null) {
                    application.getFeatures().add(feature);
                }
            }
        }

        // The shared list is copied in one step, so the application's images follow document order
        // across all branches.
        application.getImages().addAll(images);

        // Agreement targets can be resolved only once every feature exists, since the target may
        // come later in the document. Target IDs of 1 or less are treated as no target, and when
        // several features share the ID the last one in the list wins, because the inner loop does
        // not stop at a match.
        for(Feature f : application.getFeatures())
        {
            if(f instanceof Agreement)
            {
                Agreement agreement = (Agreement)f;

                if(agreement.getTargetAppItemID() > 1)
                {
                    for(Feature candidate : application.getFeatures())
                    {
                        if(candidate.getAppItemID().equals(agreement.getTargetAppItemID()))
                        {
                            agreement.setTargetAppItem(candidate);
                        }
                    }
                }
            }
        }

        // Fulfilment flags need both the ECommerce model and every Places feature, so they are
        // computed here; without an ECommerce element the collected extras are discarded.
        if (application.getECommerce() != null) {
            determineEligibleFulfilmentOptions();
            application.getECommerce().getProductExtras().addAll(productExtras);
        }
    }

    /**
     * Builds one CustomFormElement per element in the list, in list order. Title, MinLength,
     * MaxLength, MaxLines, Mandatory, Type and Items are all required; a missing one throws
     * NullPointerException to the caller, whose catch drops the whole feature.
     */
    private List<CustomFormElement> parseCustomForm(NodeList formElementsNodes)
    {
        List<CustomFormElement> formElements = new ArrayList<>();

        for (int i = 0; i < formElementsNodes.getLength(); i++) {

            Node n = formElementsNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) n;
                CustomFormElement formElement = new CustomFormElement();
                formElement.setTitle(element.getAttributes().getNamedItem("Title").getNodeValue());
                formElement.setMinLength(Integer.parseInt(element.getAttributes().getNamedItem("MinLength").getNodeValue()));
                formElement.setMaxLength(Integer.parseInt(element.getAttributes().getNamedItem("MaxLength").getNodeValue()));
                formElement.setMaxLines(Integer.parseInt(element.getAttributes().getNamedItem("MaxLines").getNodeValue()));
                // Mandatory compares with "true" after lowercasing, so "True" counts too.
                formElement.setMandatory("true".equals(element.getAttributes().getNamedItem("Mandatory").getNodeValue().toLowerCase()));
                String type = element.getAttributes().getNamedItem("Type").getNodeValue();
                // Type names are matched exactly; an unknown or lowercase name leaves the
                // element's type unset.
                switch (type) {
                    case "CHECKBOX":
                        formElement.setType(CustomFormElement.Type.CHECKBOX);
                        break;
                    case "DATE":
                        formElement.setType(CustomFormElement.Type.DATE);
                        break;
                    case "TEXT":
                        formElement.setType(CustomFormElement.Type.TEXT);
                        break;
                    case "MULTITEXT":
                        formElement.setType(CustomFormElement.Type.MULTITEXT);
                        break;
                    case "EMAIL":
                        formElement.setType(CustomFormElement.Type.EMAIL);
                        break;
                    case "URL":
                        formElement.setType(CustomFormElement.Type.URL);
                        break;
                    case "ZIPUS":
                        formElement.setType(CustomFormElement.Type.ZIPUS);
                        break;
                    case "PHONEUS":
                        formElement.setType(CustomFormElement.Type.PHONEUS);
                        break;
                    case "STATEUS":
                        formElement.setType(CustomFormElement.Type.STATEUS);
                        break;
                    case "RADIO":
                        formElement.setType(CustomFormElement.Type.RADIO);
                        break;
                    case "DROPDOWN":
                        formElement.setType(CustomFormElement.Type.DROPDOWN);
                        break;
                }
                // Items is split on commas without trimming, so "Red, Blue" yields "Red" and "
                // Blue", and an empty attribute yields one empty item. Arrays.asList gives a
                // fixed-size list backed by the array.
                String[] values = element.getAttributes().getNamedItem("Items").getNodeValue().split(",");
                formElement.setItems(Arrays.asList(values));
                formElements.add(formElement);
            }
        }
        return formElements;
    }

    /**
     * For every Places feature, raises each ECommerce fulfilment flag to the highest value among
     * places used in e-commerce. Values compare after switchValues: two such places with XML
     * HasDelivery 1 and 2 are stored as 2 and 1, so the flag becomes 2 unless it already held
     * more. Flags only ever grow from the model's starting value.
     */
    private void determineEligibleFulfilmentOptions() {
        ECommerce eCommerceFeature = application.getECommerce();
        for (Feature feature : application.getFeatures()) {
            if (feature instanceof Places) {
                Places places = ((Places) feature);
                for (Place place : places.getPlaces()) {
                    if (place.isUseInECommerce()) {
                        if (place.getHasDelivery() > eCommerceFeature.getHasDelivery()) {
                            eCommerceFeature.setHasDelivery(place.getHasDelivery());
                        }
                        if (place.getHasPickup() > eCommerceFeature.getHasPickup()) {
                            eCommerceFeature.setHasPickup(place.getHasPickup());
                        }
                        if (place.getHasDineOut() > eCommerceFeature.getHasDineOut()) {
                            eCommerceFeature.setHasDineOut(place.getHasDineOut());
                        }
                        if (place.getHasDirectOrder() > eCommerceFeature.getHasDirectOrder()) {
                            eCommerceFeature.setHasDirectOrder(place.getHasDirectOrder());
                        }
                    }
                }
                // Address suggestions are overwritten by each Places feature in turn, so with
                // several Places features the last one in the list decides.
                if(places.hasDeliveryArea())
                {
                    eCommerceFeature.setShowAddressSuggestions(true);
                }
                else
                {
                    eCommerceFeature.setShowAddressSuggestions(false);
                }
            }
        }
    }

    /**
     * Swaps the codes 1 and 2 and passes all others through unchanged: 1 gives 2, 2 gives 1, while
     * 0 and 3 stay as they are.
     */
    private Integer switchValues(Integer value){
        if(value == 1)
            return 2;
        else if (value ==2)
            return 1;
        else
            return value;
    }

    /**
     * Builds a tree under a synthetic root with ID 0 from tag elements carrying ID, Parent and
     * Text. Duplicates, as judged by Tag's equals, are dropped first. Tags are then attached in
     * list order, so a parent must come before its children: a tag whose parent is not yet in the
     * tree is logged and left out, and so are its later children.
     */
    private TagNode createTagsTree(NodeList tagsList) {
        List<Tag> tagList = new LinkedList<>();
        for (int i = 0; i < tagsList.getLength(); i++) {
            Node tagNode = tagsList.item(i);
            String id = tagNode.getAttributes().getNamedItem("ID").getNodeValue();
            String parentId = tagNode.getAttributes().getNamedItem("Parent").getNodeValue();
            String tagName = tagNode.getAttributes().getNamedItem("Text").getNodeValue();
            // Parent comes first in the Tag constructor; both IDs must be numeric, and top-level
            // tags use Parent 0 to hang from the root.
            Tag tag = new Tag(Long.valueOf(parentId), Long.valueOf(id), tagName);
            if (!tagList.contains(tag)) {
                tagList.add(tag);
            }
        }
        TagNode rootNode = new TagNode(new Tag(null, 0L, "root"));
        // recentNode caches the last parent used, so a run of siblings attaches without searching.
        // Example: tags 1 and 2 with parent 0 go straight under the root; tag 3 with parent 1
        // misses the cache, findNodeById finds node 1, and node 1 becomes the cached parent.
        TagNode recentNode = rootNode;
        for (Tag t : tagList) {
            if (recentNode != null && t.getParentId().equals(recentNode.getTag().getId())) {
                recentNode.addChild(t);
            }
            else {
                // A failed lookup leaves recentNode null, and the null check above then sends the
                // next tag straight to a full search from the root.
                recentNode = TagNode.findNodeById(t.getParentId(), rootNode);
                if (recentNode != null) {
                    recentNode.addChild(t);
                } else {
                    Log.e(TAG, "No parent found for tag " + t.getId());
                }
            }
        }
        return rootNode;
    }

    /**
     * Creates a feature by reflection and fills the attributes every feature shares; the class
     * needs an accessible no-argument constructor. NoItemsText, AppItemID, Title, Unicode and Font
     * must be present and AppItemID numeric. Any exception, a non-numeric LoginStatus included, is
     * logged and becomes a null return, which callers notice when their next setter throws
     * NullPointerException or when the null feature is skipped.
     */
    private <T extends Feature> T createFeature(Element element, Class<T> clazz) {
        try {
            T feature = clazz.newInstance();
            Node loginStatusNode = element.getAttributes().getNamedItem("LoginStatus");
            // defaults to 0 when the attribute is missing
            Integer loginStatus = loginStatusNode != null ? Integer.parseInt(loginStatusNode.getNodeValue()) : 0;
            feature.setLoginStatus(loginStatus);
            feature.setNoItemsText(element.getAttributes().getNamedItem("NoItemsText").getNodeValue());
            feature.setAppItemID(Long.parseLong(element.getAttributes().getNamedItem("AppItemID").getNodeValue()));
            feature.setTitle(element.getAttributes().getNamedItem("Title").getNodeValue());
            // Unicode is wrapped as an HTML hex character reference: Unicode="e001" becomes
            // "&#xe001;". Homepage items are built the same way.
            feature.setIconUnicode("&#x" + element.getAttributes().getNamedItem("Unicode").getNodeValue() + ";");

            try {
                feature.setGroupingAppItemId(Long.valueOf(element.getAttributes().getNamedItem("GroupingAppItemID").getNodeValue()));
            }catch (Exception ex){
                // missing or invalid GroupingAppItemID is ignored
            }

            try {
                // CommentsStatus and RatingsStatus share one try, so when CommentsStatus is
                // missing or invalid RatingsStatus is not read either. Codes outside 0 to 2 leave
                // the status unset: 0 means none, 1 pre-approved or stars, 2 moderated or likes.
                int i = Integer.valueOf(element.getAttributes().getNamedItem("CommentsStatus").getNodeValue());
                switch (i) {
                    case 0:
                        feature.setCommentsStatus(Feature.CommentsStatus.NONE);
                        break;
                    case 1:
                        feature.setCommentsStatus(Feature.CommentsStatus.PRE_APPROVED);
                        break;
                    case 2:
                        feature.setCommentsStatus(Feature.CommentsStatus.MODERATED);
                        break;
                }

                i = Integer.valueOf(element.getAttributes().getNamedItem("RatingsStatus").getNodeValue());
                switch (i) {
                    case 0:
                        feature.setRatingsStatus(Feature.RatingsStatus.NONE);
                        break;
                    case 1:
                        feature.setRatingsStatus(Feature.RatingsStatus.STARS);
                        break;
                    case 2:
                        feature.setRatingsStatus(Feature.RatingsStatus.LIKES);
                }
            } catch (Exception ex) {
                // missing or invalid comments/ratings status is ignored
            }

            // TagsView is optional; an absent or unrecognised value, including a different letter
            // case such as "Tree", gives TagsViewType.NONE.
            String tagsView = element.getAttributes().getNamedItem("TagsView") != null ? element.getAttributes().getNamedItem("TagsView").getNodeValue() : "";
            switch(tagsView)
            {
                case "tree":
                    feature.setTagsViewType(Feature.TagsViewType.TREE);
                    break;
                case "cloud":
                    feature.setTagsViewType(Feature.TagsViewType.CLOUD);
                    break;
                case "quickview":
                    feature.setTagsViewType(Feature.TagsViewType.QUICKVIEW);
                    break;
                default:
                    feature.setTagsViewType(Feature.TagsViewType.NONE);
                    break;
            }
            // Font is required, but an unrecognised name only leaves the icon font unset instead
            // of failing the feature.
            String font = element.getAttributes().getNamedItem("Font").getNodeValue();
            switch (font) {
                case "fontawesome":
                    feature.setIconFont(Utils.IconFont.FONTAWESOME);
                    break;
                case "ionicons":
                    feature.setIconFont(Utils.IconFont.IONICONS);
                    break;
                case "typicons":
                    feature.setIconFont(Utils.IconFont.TYPICONS);
                    break;
                case "Glyphicons Halflings":
                    feature.setIconFont(Utils.IconFont.GLYPHICONS);
                    break;
            }

            /* VISIBILITY RESTRICTIONS */
            if (element.getAttributes().getNamedItem("UsernamesRestrict") != null) {
                String usernamesRestrict = element.getAttributes().getNamedItem("UsernamesRestrict").getNodeValue();
                feature.setRestrictUsernames(usernamesRestrict);
            }
            if (element.getAttributes().getNamedItem("UserIDsRestrict") != null) {
                String userIDsRestrict = element.getAttributes().getNamedItem("UserIDsRestrict").getNodeValue();
                feature.setRestrictUserids(userIDsRestrict);
            }
            if (element.getAttributes().getNamedItem("PlaceIDsRestrict") != null) {
                String placeIDsRestrict = element.getAttributes().getNamedItem("PlaceIDsRestrict").getNodeValue();
                feature.setRestrictPlaces(placeIDsRestrict);
            }
            return feature;
        } catch (Exception e) {
            Log.e(TAG, "Could not create feature " + clazz.getName() + ": " + e.getMessage());
        }
        // Reached only after the catch above has logged why the feature could not be built.
        return null;
    }

    /**
     * Returns the model built by the constructor, the same instance on every call, so changes made
     * by one caller are seen by all.
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Returns the default when the element, its attribute map or the named attribute is absent; a
     * present value goes through Double.parseDouble, so "1.5" gives 1.5 and a non-number throws
     * NumberFormatException to the caller.
     */
    private static double getAttributeByNameDouble(Element element, String attrName, double defaultValue){
        if(element == null || element.getAttributes() == null)
            return defaultValue;

        Node item = element.getAttributes().getNamedItem(attrName);
        return item != null ?  Double.parseDouble(item.getNodeValue()) : defaultValue;
    }
}
