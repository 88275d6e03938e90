/*
 * Opens an asset through AssetManager in one of two forms chosen by kind2: 0 gives an
 * AssetFileDescriptor via openFd, any other value gives a plain InputStream via open. The data
 * class, the opener and the closer all switch on the same value, so they stay consistent for one
 * instance.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDescriptorFetcher extends ResourceFetcher {
    public final int kind2;

    public AssetDescriptorFetcher(AssetManager assets, String assetPath, int kind) {
        super(assetPath, assets, 0);
        this.kind2 = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (kind2) {
            case 0: return AssetFileDescriptor.class;
            default: return InputStream.class;
        }
    }

    @Override
    public final void closeData(Object data) throws IOException {
        switch (kind2) {
            case 0: ((AssetFileDescriptor) data).close(); break;
            default: ((InputStream) data).close(); break;
        }
    }

    @Override
    public final Object openAsset(AssetManager assets, String path) throws IOException {
        switch (kind2) {
            case 0: return assets.openFd(path);
            default: return assets.open(path);
        }
    }
}
