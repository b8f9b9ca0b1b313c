package com.evvotra.credit.bean;

/**
 * Answer of loadInvitationReward; no code reads its fields.
 */
public class InvitationReward {
}
