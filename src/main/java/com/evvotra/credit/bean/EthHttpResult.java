package com.evvotra.credit.bean;

/**
 * Answer of getTokenEvents; no code reads its fields.
 */
public class EthHttpResult<T> {
}
