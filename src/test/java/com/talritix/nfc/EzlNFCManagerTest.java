/*
 * Drives the card manager against a SimulatedCard, with ShadowSimulatedIsoDep installed as a
 * Robolectric shadow and the amounts to write seeded on the stub server through TestServer before
 * the tap. Each test builds a card, posts the top-up or auto-top-up amount for that card number,
 * gets a manager from tap, and then reads the card's balance or autoload amount. The simulated
 * card's own state is the proof of what was written or refused.
 */
package com.talritix.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.talritix.nfc.bff.ChallengeResponse;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.utils.NfcHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import device.ShadowSimulatedIsoDep;
import device.SimulatedCard;

/** The card library against a simulated tapped card and the BFF/SOAP stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class EzlNFCManagerTest {

	/** Sets the manager up on a tapped card through the app's NfcHelper (reader mode). */
	static EzlNFCManager tap(SimulatedCard card) {
		Application app = RuntimeEnvironment.getApplication();
		EzlNFCManager manager = EzlNFCManager.getInstance();
		// NfcHelper gets null for its other collaborators and is used only for initializeManager,
		// which binds the instance getInstance returned to this card's tag.
		new NfcHelper(app, null, null, new AccountUtil(app, null, null)).initializeManager(manager, card.tag());
		return manager;
	}

	@Test
	public void readsNumberAndBalance() throws Exception {
		CardDetails details = tap(new SimulatedCard("8009100012345678", 1250)).readCardDetails();
		assertEquals("8009100012345678", details.getCan());
		assertEquals(1250, details.getPurseBalInt());
	}

	@Test
	public void topUpRaisesBalanceOnceAndRefusesReplayOrTampering() throws Exception {
		SimulatedCard card = new SimulatedCard("8009100012340001", 1000);
		TestServer.post("_stub/nfc/topup?can=8009100012340001&amount=500", "{}");
		EzlNFCManager manager = tap(card);

		// A signed top-up command, tampered with, then replayed after its challenge is spent.
		manager.prepare();
		// The challenge is the first 8 bytes of the card's answer, and copyOf drops any bytes
		// after the eighth.
		byte[] challenge = Arrays.copyOf(manager.transceive(Generic.hexToBytes("0084000008")), 8);
		ChallengeResponse signed = manager.bffClient.api
				.getTopUpCommand(card.can, Generic.bytesToHex(challenge), "test").blockingGet().getResult();
		byte[] command = Generic.hexToBytes(signed.getData());
		byte[] tampered = command.clone();
		// Changing one byte of the signed command must make the card refuse it with the first
		// status asserted below.
		tampered[7] = (byte) 0x7F;
		assertArrayEquals(new byte[]{0x69, (byte) 0x88}, manager.transceive(tampered));
		// The untouched command is then refused with a different status because its challenge was
		// spent by the tampered attempt, and neither attempt changes the balance.
		assertArrayEquals(new byte[]{0x69, (byte) 0x85}, manager.transceive(command));
		manager.close();
		assertEquals(1000, card.balance());

		// performTopUp runs the whole flow itself and writes the seeded 500 once: 1000 + 500 =
		// 1500.
		assertTrue(manager.performTopUp().blockingGet());
		assertEquals(1500, card.balance());
		try {
			// A second tap asks for the same top-up again, and the NFCMException arrives as the
			// cause of the RuntimeException that blockingGet throws.
			tap(card).performTopUp().blockingGet();
			fail("a written top-up was written again");
		} catch (RuntimeException e) {
			assertEquals(5, ((NFCMException) e.getCause()).getErrorCode());
		}
		assertEquals(1500, card.balance());
	}

	@Test
	public void cardRemovedMidWriteGivesLibraryError() throws Exception {
		SimulatedCard card = new SimulatedCard("8009100012340002", 800);
		TestServer.post("_stub/nfc/topup?can=8009100012340002&amount=300", "{}");
		// The card drops away when it receives the command with this byte, so the write fails and
		// the balance stays at 800.
		card.removeOnCommand(0x70);
		try {
			tap(card).performTopUp().blockingGet();
			fail("top-up succeeded on a removed card");
		} catch (RuntimeException e) {
			assertEquals(57, ((NFCMException) e.getCause()).getErrorCode());
		}
		assertEquals(800, card.balance());
	}

	@Test
	public void autoTopUpRoundTripsThroughSoapService() throws Exception {
		SimulatedCard card = new SimulatedCard("8009100012340003", 200);
		TestServer.post("_stub/nfc/atu?can=8009100012340003&amount=3000", "{}");
		// performAtu is called without blockingGet, and the seeded 3000 must end up as the card's
		// autoload amount.
		tap(card).performAtu("OPERATOR1");
		assertEquals(3000, card.autoloadAmount());
	}
}
