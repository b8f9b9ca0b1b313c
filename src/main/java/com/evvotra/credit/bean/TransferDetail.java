package com.evvotra.credit.bean;

/**
 * Item of getTokenEvents; no code reads its fields.
 */
public class TransferDetail {
}
