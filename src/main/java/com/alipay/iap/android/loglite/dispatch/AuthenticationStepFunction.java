/*
 * Runs one of three card-and-server steps of a top-up as an RxJava flatMap function, chosen by
 * step. Each step checks that the previous server reply carries code "20000", sends that reply's
 * hex data or a fresh challenge to the card through the secure element, and cuts the trailing
 * "9000" from the card's hex answer. It then returns the next server call. A failed check throws
 * NFCMException with code 5, 24 or 57, so the Rx chain ends in error.
 */
package com.alipay.iap.android.loglite.dispatch;

import com.talritix.nfc.BFFHandler;
import com.talritix.nfc.Generic;
import com.talritix.nfc.NFCMException;
import com.talritix.nfc.bff.AuthenticationRequest;
import com.talritix.nfc.bff.AuthenticationResponse;
import com.talritix.nfc.bff.ChallengeResponse;
import com.talritix.nfc.bff.net.CommonResponse;
import com.talritix.nfc.se.CEPASCommandSet;

import io.reactivex.functions.Function;

public final class AuthenticationStepFunction implements Function {
    public final int step;

    public AuthenticationStepFunction(BFFHandler handler, String first, String second, int step) {
        this.step = step;
        this.handler = handler;
        this.first = first;
        this.second = second;
    }

    public final BFFHandler handler;
    /**
     * Steps 0 and 2 put first into the request as device id and pass second as the server call's
     * first argument. Step 1 passes first and second to getTopUpCommand as its first and third
     * arguments, so callers must order them to match the step.
     */
    public final String first;
    public final String second;

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        switch (step) {
            case 0:
                CommonResponse commonResponse = (CommonResponse) obj;
                if (((ChallengeResponse) commonResponse.getResult()).getCode().equals("20000")) {
                    String topUpResponse;
                    try {
                        // Any exception while decoding the hex or talking to the card becomes
                        // error 57, and the first exception is not kept as a cause.
                        byte[] topUpCommand = Generic.hexToBytes(((ChallengeResponse) commonResponse.getResult()).getData());
                        topUpResponse = Generic.bytesToHex(((CEPASCommandSet) handler.manager.secureElement).sendTopUpCommand(topUpCommand));
                    } catch (Exception e) {
                        throw new NFCMException(NFCMException.desc[57], null, 57);
                    }
                    // the card's answer must end with the "9000" status, which is dropped
                    if (topUpResponse != null && topUpResponse.endsWith("9000")) {
                        // Example: a response "A1B29000" leaves "A1B2" for the request.
                        String substring = topUpResponse.substring(0, topUpResponse.length() - 4);
                        AuthenticationRequest authenticationRequest = new AuthenticationRequest(0);
                        authenticationRequest.setTopUpResponse(substring);
                        authenticationRequest.setDeviceId(first);
                        return handler.manager.bffClient.api.authenticateTopUpTransaction(second, authenticationRequest);
                    }
                    throw new NFCMException(NFCMException.desc[57], null, 57);
                }
                throw new NFCMException(NFCMException.desc[5], null, 5);
            case 1:
                CommonResponse commonResponse2 = (CommonResponse) obj;
                if (((AuthenticationResponse) commonResponse2.getResult()).getCode().equals("20000")) {
                    // No try surrounds this card call, so a card exception here propagates
                    // unchanged, unlike in step 0.
                    String challenge = Generic.bytesToHex(((CEPASCommandSet) handler.manager.secureElement).getChallenge());
                    if (challenge != null && challenge.endsWith("9000")) {
                        return handler.manager.bffClient.api.getTopUpCommand(first, challenge.substring(0, challenge.length() - 4), second);
                    }
                    throw new NFCMException(NFCMException.desc[24], null, 24);
                }
                throw new NFCMException(NFCMException.desc[5], null, 5);
            default:
                CommonResponse commonResponse3 = (CommonResponse) obj;
                // Comparing from the literal means a null code gives error 5 here, where the other
                // two steps would throw a NullPointerException.
                if ("20000".equals(((ChallengeResponse) commonResponse3.getResult()).getCode())) {
                    byte[] readPurseCommand = Generic.hexToBytes(((ChallengeResponse) commonResponse3.getResult()).getData());
                    String purseResponse = Generic.bytesToHex(((CEPASCommandSet) handler.manager.secureElement).sendReadPurseCommand(readPurseCommand));
                    AuthenticationRequest authenticationRequest2 = new AuthenticationRequest(0);
                    // Only a missing "9000" ending maps to error 24; a failure inside
                    // sendReadPurseCommand is thrown as it is.
                    if (purseResponse != null && purseResponse.endsWith("9000")) {
                        authenticationRequest2.setPurseResponse(purseResponse.substring(0, purseResponse.length() - 4));
                        authenticationRequest2.setDeviceId(first);
                        return handler.manager.bffClient.api.authenticatePurse(second, authenticationRequest2);
                    }
                    throw new NFCMException(NFCMException.desc[24], null, 24);
                }
                throw new NFCMException(NFCMException.desc[5], null, 5);
        }
    }
}
