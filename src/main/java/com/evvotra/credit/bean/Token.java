package com.evvotra.credit.bean;

/**
 * Answer of getZMRZToken; no code reads its fields.
 */
public class Token {
}
