// Stand-in (stubs/) for NeoForge's IAttachmentHolder: something that carries attached data.
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
    /** The attached value, or null when there is none. */
    <T> T getExistingDataOrNull(AttachmentType<T> type);

    boolean hasData(AttachmentType<?> type);

    /** Returns the value that was there before. */
    <T> T setData(AttachmentType<T> type, T value);

    <T> T removeData(AttachmentType<T> type);
}
