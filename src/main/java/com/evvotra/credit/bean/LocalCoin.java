package com.evvotra.credit.bean;

/**
 * Entity type of db.LocalCoinManager (the collected stars are kept in SpUtil as an SpCoin).
 */
public class LocalCoin {
}
