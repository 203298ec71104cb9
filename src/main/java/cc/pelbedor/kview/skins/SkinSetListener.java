/*
 * Receives the skin, whether setting it succeeded, and a message.
 */
package cc.pelbedor.kview.skins;

/**
 * 蒋皮肤设置结果回传
 *
 */
public interface SkinSetListener {
    void onSkinSetted(SkinInfo skinInfo, boolean success, String msg);
}
