/*
 * Feeds ConfigParser small XML documents built from string helpers, plus the shipped
 * assets/config.xml, and checks the Application it builds. The tests cover which features survive
 * a parse failure and how place fulfilment values are swapped and raised into ECommerce. They also
 * cover how tags form a tree linked to items, how custom features are grouped with their sale
 * price, and how product extras reach ECommerce. Every helper emits each attribute the parser
 * reads, so a test breaks one attribute by a string replace to see its effect.
 */
package com.calrario.appsplash.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.calrario.appsplash.model.TagNode;
import com.calrario.appsplash.model.descriptions.Application;
import com.calrario.appsplash.model.descriptions.Partner;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.ProductFeature;
import com.calrario.appsplash.model.features.ECommerce;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Grouping;
import com.calrario.appsplash.model.features.Partners;
import com.calrario.appsplash.model.features.Places;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.model.features.UserInteractivity;
import com.calrario.appsplash.model.features.Videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    /**
     * Wraps the feature XML in an App element whose App and Theme attributes are all present, with
     * every colour black, so only the features under test vary.
     */
    private static Application parse(String features) {
        String xml = "<App Name='T' Splash='' Description='' AndroidShareLink='' WPShareLink='' AppPhone='' AppDeployID=''"
                + " Icon='' AppID='1' AndroidVersion='1' HotDeploy='0'><Theme HeaderColor='#000000' HeaderTextColor='#000000'"
                + " HeaderIconsColor='#000000' ContentBackgroundsColor='#000000' TitlesColor='#000000' SubtitlesColor='#000000'"
                + " MainTextsColor='#000000' ButtonsLinksColor='#000000' ButtonsTextColor='#000000' BordersColor='#000000'"
                + " HighlightsColor='#000000' IconsColor='#000000' MenuBackgroundColor='#000000' MenuTextColor='#000000'"
                + " MenuIconsColor='#000000'/><Features>" + features + "</Features></App>";
        return new ConfigParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getApplication();
    }

    /** The attributes createFeature requires. */
    private static String feature(int appItemId) {
        // Font is the attribute whose absence makes createFeature return null; Title is "F" plus
        // the id, so each feature stays distinct.
        return " AppItemID='" + appItemId + "' Title='F" + appItemId + "' NoItemsText='' Unicode='f000' Font='fontawesome'";
    }

    /**
     * The four fulfilment arguments are the raw config values, before the parser swaps 1 and 2.
     */
    private static String place(int id, String useInECommerce, String delivery, String pickUp, String dineOut, String directOrder) {
        return "<Place ID='" + id + "' Name='P' Latitude='0' Longitude='0' FormattedAddress='' Phone='' Img='' Description=''"
                + " Address='' City='' State='' Zip='' Country='' URL='' ShareText='' Visible='1' UseInECommerce='" + useInECommerce
                + "' HasDelivery='" + delivery + "' HasPickUp='" + pickUp + "' HasDineOut='" + dineOut
                + "' HasDirectOrder='" + directOrder + "'/>";
    }

    /** A Product or Extra element with every attribute the parser requires. */
    private static String product(String tag, int id, String salePercentage, String body) {
        // Serves both Product and Extra elements; the price is always 10, and body goes between
        // the tags, for example CustomFeature elements.
        return "<" + tag + " ID='" + id + "' Name='N' Description='' Img='' Price='10' SalePrice='0' PriceText='' ShareText=''"
                + " InfoURL='' InfoText='' URL='' SalePercentage='" + salePercentage + "' IsModifier='0' IsModifierStackable='0'>"
                + body + "</" + tag + ">";
    }

    private static String customFeature(int id, String type, String price) {
        // Every option gets factor 1.5, so the test can check that the factor is copied through.
        return "<CustomFeature ID='" + id + "' Type='" + type + "' Name='O" + id + "' Price='" + price + "' MultiplicationFactor='1.5'/>";
    }

    /**
     * Lists feature classes in parse order, so the assertions check both the order and the count
     * of features.
     */
    private static List<Class<?>> featureClasses(Application application) {
        List<Class<?>> classes = new ArrayList<>();
        for (Feature f : application.getFeatures()) {
            classes.add(f.getClass());
        }
        return classes;
    }

    @Test
    public void shippedConfigParsesWithAllFeatures() throws Exception {
        Application application;
        // Try-with-resources closes the asset stream after parsing.
        try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open("config.xml")) {
            application = new ConfigParser(is).getApplication();
        }
        // ECommerce is absent from this list, because it is read through getECommerce rather than
        // kept as a feature.
        assertEquals(Arrays.<Class<?>>asList(Places.class, Partners.class, Products.class, UserInteractivity.class,
                Videos.class, Grouping.class), featureClasses(application));
        assertEquals("RON", application.getCurrency());
        assertEquals(Long.valueOf(7), application.getTermsAndConditionsID());
        // Colors holds static fields that the parse of the Theme element sets.
        assertEquals(Color.parseColor("#263238"), Colors.headerColor);
        Places places = (Places) application.getFeatures().get(0);
        assertEquals(2, places.getPlaces().size());
        assertEquals(3, places.getPlaces().get(0).getTimetables().size());
        assertEquals(2, ((Partners) application.getFeatures().get(1)).getPartners().size());
        assertEquals(Arrays.asList(101L), ((Products) application.getFeatures().get(2)).getProducts().get(0).getPlaces());
        assertEquals("http://127.0.0.1:8765/videos/intro.mp4", ((Videos) application.getFeatures().get(4)).getVideos().get(0).getStreamUrl());
        assertEquals("101", application.getFeatures().get(5).getRestrictPlaces());
        ECommerce eCommerce = application.getECommerce();
        assertEquals(Arrays.asList("Cash on delivery", "Card online"), eCommerce.getPaymentMethods());
        assertTrue(eCommerce.getLoyaltyEnabled());
        // 2 means offered, after the parser's swap of the config's 1 and 2.
        assertEquals(2, eCommerce.getHasDelivery());
        assertEquals(2, eCommerce.getHasPickup());
        assertTrue(eCommerce.isShowAddressSuggestions());
        assertEquals(2, eCommerce.getProductExtras().size());
        // containsAll only requires these images among those collected from places, partners,
        // products, extras and videos; other names may also be present.
        assertTrue(application.getImages().containsAll(Arrays.asList("place1.png", "partner2.png", "product3.png", "extra1.png", "video2.png")));
    }

    /**
     * Each feature is parsed on its own, so one failing feature leaves only itself out and the
     * next ones still load.
     */
    @Test
    public void failingFeatureIsSkippedWhileOthersLoad() {
        // the second place lacks Phone: the NullPointerException drops the whole Places feature;
        // a missing Font makes createFeature return null, so that Polls is left out too; an empty
        // Price drops Products the same way
        String broken = place(1, "1", "1", "1", "1", "1") + place(2, "1", "1", "1", "1", "1").replace(" Phone=''", "");
        // The Polls element has no Font, and the product's Price is blanked by replacing the
        // attribute.
        Application application = parse("<Places" + feature(1) + ">" + broken + "</Places>"
                + "<Polls AppItemID='2' Title='' NoItemsText='' Unicode=''/>"
                + "<Products" + feature(4) + ">" + product("Product", 5, "0", "").replace(" Price='10'", " Price=''") + "</Products>"
                + "<UserInteractivity" + feature(3) + "/>");

        // Places, Polls and Products are all dropped, so the surviving UserInteractivity moves to
        // index 0.
        assertEquals(Arrays.<Class<?>>asList(UserInteractivity.class), featureClasses(application));
        // The feature gives no LoginStatus attribute, yet the test expects a status of 1.
        assertEquals(1, application.getFeatures().get(0).getLoginStatus());
    }

    @Test
    public void placeFulfilmentValuesAreSwappedAndRaiseECommerce() {
        // The ECommerce feature exists here only so that the place values can raise it.
        Application application = parse("<ECommerce" + feature(9) + " PaymentMethods=''/>"
                + "<Places" + feature(1) + " HasDeliveryArea='TRUE'>"
                + place(1, "1", "1", "2", "0", "3")
                + place(2, "0", "0", "0", "1", "0")
                + "</Places>");

        // The first place carries delivery "1", pickup "2", dine-out "0" and direct order "3". The
        // swap turns these into 2, 1, 0, 3: only 1 and 2 trade places, and any other value is
        // kept.
        Place place = ((Places) application.getFeatures().get(0)).getPlaces().get(0);
        assertEquals(Arrays.asList(2, 1, 0, 3), Arrays.asList(place.getHasDelivery(), place.getHasPickup(),
                place.getHasDineOut(), place.getHasDirectOrder()));
        ECommerce eCommerce = application.getECommerce();
        // the second place is not used in e-commerce, so its dine-out value does not count
        assertEquals(Arrays.asList(2, 1, 0, 3), Arrays.asList(eCommerce.getHasDelivery(), eCommerce.getHasPickup(),
                eCommerce.getHasDineOut(), eCommerce.getHasDirectOrder()));
        // Expected true here, where the Places element has HasDeliveryArea='TRUE'.
        assertTrue(eCommerce.isShowAddressSuggestions());
    }

    /**
     * The Partners tags include a duplicate ID 2 and a tag whose parent 4 exists only under
     * Products. The partner links to tag 2 and to tag 9, which does not exist.
     */
    @Test
    public void tagTreeIsBuiltFromTagsAndLinksItems() {
        Application application = parse("<Partners" + feature(1) + ">"
                + "<Tags ID='1' Parent='0' Text='A'/><Tags ID='2' Parent='1' Text='B'/><Tags ID='3' Parent='1' Text='C'/>"
                + "<Tags ID='2' Parent='1' Text='B again'/><Tags ID='5' Parent='4' Text='orphan'/>"
                + "<Partner ID='7' Name='' Title='' Description='' Img='' Phone='' Fax='' Email='' URL='' Facebook='' Twitter=''"
                + " Linkedin='' Youtube='' Instagram='' GooglePlus='' Pinterest='' ShareText='' Tags='2,9'/></Partners>"
                + "<Products" + feature(2) + "><Tags ID='4' Parent='0' Text='Drinks'/>"
                + product("Product", 8, "0", "").replace(" IsModifier=", " Tags='4' IsModifier=") + "</Products>");

        Partners partners = (Partners) application.getFeatures().get(0);
        TagNode root = partners.getTreeRoot();
        // The duplicate ID 2 and the orphan tag 5 add no nodes, so A is the root's only child and
        // holds just B and C in order.
        assertEquals(1, root.getChildren().size());
        TagNode a = root.getChildren().get(0);
        assertEquals("A", a.getTag().getText());
        assertEquals(2, a.getChildren().size());
        TagNode b = a.getChildren().get(0);
        assertEquals("B", b.getTag().getText());
        assertEquals("C", a.getChildren().get(1).getTag().getText());
        // Tag trees are built per feature, so Products' tag 4 cannot serve as a parent in the
        // Partners tree.
        assertNull(TagNode.findNodeById(5L, root));
        Partner partner = partners.getPartners().get(0);
        // The node holds the same partner object, not a copy. Tag 9 is skipped, so the partner
        // lists B's tag only.
        assertSame(partner, b.getDirectItems().get(0));
        assertEquals(Arrays.asList(b.getTag()), partner.getTags());
        // Only node B is expected from getAllTags, the only tag the partner links to.
        assertEquals(Arrays.asList(b), partners.getAllTags());
        Products products = (Products) application.getFeatures().get(1);
        assertEquals("Drinks", products.getProducts().get(0).getTags().get(0).getText());
        // Tag 4 belongs to the Products tree, where it is the root's first child and links the
        // product directly.
        assertSame(products.getProducts().get(0), products.getTreeRoot().getChildren().get(0).getDirectItems().get(0));
    }

    @Test
    public void customFeaturesAreGroupedByTypeWithTheSalePrice() {
        Application application = parse("<Products" + feature(1) + ">"
                + product("Product", 1, "20", customFeature(11, "Size", "10") + customFeature(12, "Colour", "5")
                        + customFeature(13, "Size", "15"))
                + product("Product", 2, "0", customFeature(21, "Size", "10"))
                + "</Products>");

        List<Product> products = ((Products) application.getFeatures().get(0)).getProducts();
        List<ProductFeature> groups = products.get(0).getCustomFeatures();
        // Options are grouped by Type in first-seen order: Size (11, 13), then Colour (12).
        assertEquals(2, groups.size());
        assertEquals("Size", groups.get(0).getType());
        assertEquals("Colour", groups.get(1).getType());
        // Index 1 of the Size group is option 13, because options keep their document order.
        ProductFeature.ProductFeatureOption large = groups.get(0).getOptions().get(1);
        assertEquals(2, groups.get(0).getOptions().size());
        assertEquals(Long.valueOf(13), large.getECommerceAppItemID());
        assertEquals(15f, large.getPrice(), 0.001f);
        // With a 20% sale, 15 × (1 − 20/100) = 12.
        assertEquals(12f, large.getIncreaseInPrice(), 0.001f);
        assertEquals(1.5f, large.getMultiplicationFactor(), 0.001f);
        // without a sale the value stays 0, not the full price
        assertEquals(0f, products.get(1).getCustomFeatures().get(0).getOptions().get(0).getIncreaseInPrice(), 0.001f);
    }

    /**
     * ProductsExtras comes before the ECommerce element here, and the extras are still attached to
     * it.
     */
    @Test
    public void extrasAreAttachedToECommerceWhereverItStands() {
        Application application = parse("<ProductsExtras>" + product("Extra", 901, "0", "") + product("Extra", 902, "0", "")
                + "</ProductsExtras><ECommerce" + feature(9) + " PaymentMethods='Card online'/>");

        List<Product> extras = application.getECommerce().getProductExtras();
        assertEquals(2, extras.size());
        assertEquals(Long.valueOf(901), extras.get(0).getId());
        // Neither ProductsExtras nor ECommerce is counted among the features.
        assertTrue(application.getFeatures().isEmpty());
    }
}
