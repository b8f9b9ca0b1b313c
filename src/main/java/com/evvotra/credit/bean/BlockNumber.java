package com.evvotra.credit.bean;

/**
 * Answer of queryBlockNumber; no code reads its fields.
 */
public class BlockNumber {
}
