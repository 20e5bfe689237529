package com.calrario.appsplash.model.features;

/**
 * Vouchers; only their tag tree comes from the config.
 */
public class Vouchers extends TaggedFeature {
}
