package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData analytics SDK's TDAccount: only the account type passed to
 * TCAgent.onLogin and TCAgent.onRegister.
 */
public class TDAccount {

    public enum AccountType {
        ANONYMOUS
    }
}
