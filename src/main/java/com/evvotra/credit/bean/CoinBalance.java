package com.evvotra.credit.bean;

/**
 * Answer of coinApi; no code reads its fields.
 */
public class CoinBalance {
}
