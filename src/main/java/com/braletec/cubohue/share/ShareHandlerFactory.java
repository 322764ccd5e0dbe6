/*
 * Maps an integer share type to a newly built ShareSender and returns null for unmatched values
 * such as 0, 5 or anything above 13. It also holds REQUEST_CODE, which ChooserTextShare and the
 * PackageTextShare senders pass to startActivityForResult. It holds the shared handlerAvailable
 * flag too, which PackageTextShare and PackageTextShareFallback clear when a send throws.
 */
package com.braletec.cubohue.share;

public class ShareHandlerFactory {

	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_SIX = 6;
	public static final int TYPE_SEVEN = 7;
	public static final int TYPE_EIGHT = 8;
	public static final int TYPE_NINE = 9;
	public static final int TYPE_TEN = 10;
	public static final int TYPE_ELEVEN = 11;
	public static final int TYPE_TWELVE = 12;
	public static final int TYPE_THIRTEEN = 13;
	public static final int REQUEST_CODE = 0x100;
	// 分享失败时置为false
	public static boolean handlerAvailable = true;

	public static ShareSender createHandler(int type) {
		ShareSender shareSender = null;
		// The flag is reset on every call, so a false value left by an earlier failed send does
		// not carry over to the new sender.
		handlerAvailable = true;
		switch (type) {
		case TYPE_ONE:
			// Each construction is wrapped, so a throwing constructor leaves shareSender null
			// instead of propagating the exception.
			try {
				shareSender = new FacebookShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_TWO:
			try {
				shareSender = new WhatsAppShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_THREE:
			try {
				shareSender = new SmsShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_FOUR:
			try {
				shareSender = new PackageTextShare();
			} catch (Exception e) {
			}
			break;
		case TYPE_SIX:
			try {
				shareSender = new PackageTextShareNewTask();
			} catch (Exception e) {
			}
			break;
		case TYPE_SEVEN:
			try {
				shareSender = new TypeSevenShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_EIGHT:
			try {
				shareSender = new TypeEightShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_NINE:
			try {
				shareSender = new TypeNineShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_TEN:
			try {
				shareSender = new TypeTenShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_ELEVEN:
			try {
				shareSender = new PackageTextShareFallback();
			} catch (Exception e) {
			}
			break;
		case TYPE_TWELVE:
			try {
				shareSender = new TypeTwelveShareSender();
			} catch (Exception e) {
			}
			break;
		case TYPE_THIRTEEN:
			try {
				shareSender = new ChooserTextShare();
			} catch (Exception e) {
			}
			break;
		// TYPE_ZERO has no case and lands here too, so callers must null-check the result before
		// calling send.
		default:
			shareSender = null;
			break;
		}
		return shareSender;
	}
}
