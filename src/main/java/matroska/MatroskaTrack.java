/*
 * Holds, as plain public fields, the settings read from one track entry. The fields fall into
 * groups: common codec and timing values, video size, projection and colour metadata, and audio
 * format. Alongside them sits the TrackOutput that receives the track's samples. The class has no
 * logic, so whatever fills it decides which fields are set.
 */
package matroska;

import extractor.EncryptionData;
import extractor.TrackOutput;

/**
 * One track of a Matroska file as its TrackEntry describes it, with the output of its samples.
 * type is 1 for video, 2 for audio and 17 for subtitles; -1 marks values the file did not give.
 */
public final class MatroskaTrack {
    public int number, type, defaultSampleDurationNs, maxBlockAdditionId, blockAddIdType;
    public String codecId, name, language;
    public boolean flagDefault, flagForced, hasContentEncryption;
    public long codecDelayNs, seekPreRollNs;
    public byte[] codecPrivate, blockAddIdExtraData, sampleStrippedBytes;
    public EncryptionData cryptoData;

    public int width, height, displayWidth, displayHeight, displayUnit, stereoMode, projectionType;
    public byte[] projectionData;
    public float projectionPoseYaw, projectionPosePitch, projectionPoseRoll;
    public boolean hasColorInfo;
    public int colorSpace, colorTransfer, colorRange, maxContentLuminance, maxFrameAverageLuminance;
    public float primaryRChromaticityX, primaryRChromaticityY, primaryGChromaticityX, primaryGChromaticityY;
    public float primaryBChromaticityX, primaryBChromaticityY, whitePointChromaticityX, whitePointChromaticityY;
    public float maxMasteringLuminance, minMasteringLuminance;

    public int channelCount, sampleRate, audioBitDepth;

    /**
     * Stays null until an output is assigned; nothing here creates one.
     */
    public TrackOutput output;
}
