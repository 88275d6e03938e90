package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Label;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import androidx.media3.exoplayer.dash.manifest.Descriptor;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.extractor.mp4.PsshAtomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * DASH manifest parser for ClearKey channels: a representation whose manifest names no protection
 * gets ClearKey protection for the given key id (dashed UUID form, as a cenc PSSH), so the
 * player's ClearKey session is used even when the MPD lacks a ContentProtection element.
 */
public class ClearKeyManifestParser extends DashManifestParser {
    public final String keyId;

    public ClearKeyManifestParser(String keyId) {
        this.keyId = keyId;
    }

    @Override
    protected Representation buildRepresentation(RepresentationInfo representationInfo, String label,
            List<Label> labels, String extraDrmSchemeType, ArrayList<DrmInitData.SchemeData> extraDrmSchemeDatas,
            ArrayList<Descriptor> extraInbandEventStreams) {
        if (representationInfo.drmSchemeDatas.isEmpty() && extraDrmSchemeDatas.isEmpty()) {
            UUID kid;
            try {
                kid = UUID.fromString(keyId);
            } catch (IllegalArgumentException e) {
                kid = null;
            }
            if (kid != null) {
                byte[] pssh = PsshAtomUtil.buildPsshAtom(C.COMMON_PSSH_UUID, new UUID[] {kid}, null);
                extraDrmSchemeDatas.add(new DrmInitData.SchemeData(C.CLEARKEY_UUID, MimeTypes.VIDEO_MP4, pssh));
                if (extraDrmSchemeType == null) {
                    extraDrmSchemeType = C.CENC_TYPE_cenc;
                }
            }
        }
        return super.buildRepresentation(representationInfo, label, labels, extraDrmSchemeType, extraDrmSchemeDatas,
                extraInbandEventStreams);
    }
}
