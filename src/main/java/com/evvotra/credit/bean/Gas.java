package com.evvotra.credit.bean;

/**
 * Answer of getGasPriceUrl; no code reads its fields.
 */
public class Gas {
}
