/*
 * Merges raw PCM files into one WAV file. It sums the input lengths, writes a 44-byte header for
 * 16 kHz, 16-bit mono PCM, then appends each file's bytes in list order. mergePcmFiles only turns
 * the paths into File objects and delegates. Every failure is logged and returned as false, and a
 * partly written output file can remain.
 */
package app.subtitle4;

import media.util.FileUtils2;
import app.util.Logger;
import wav.WavHeader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PcmToWavMerger {

    /**
     * 合并多个PCM文件(输入PCM音频文件路径)
     */
    public static boolean mergePcmFiles(List<String> inFileList, String outFile){
        // Returns what mergePcmFilesToWav reports.
        Logger.info("PcmToWavUtils", "mergePCMFilesToWAVFile " + outFile);

        // inFileList must not be null. Paths are not checked here; the merge loop skips files that
        // do not exist.
        List<File> files = new ArrayList<>();
        for(String path : inFileList){
            files.add(new File(path));
        }

        return mergePcmFilesToWav(files, outFile);
    }

    /**
     * 合并多个PCM文件
     *
     * @param fileList 待合并的文件
     * @param outFile 输出的WAV文件
     * @return true合并成功, false合并失败
     */
    public static boolean mergePcmFilesToWav(List<File> fileList, String outFile) {

        Logger.info("PcmToWavUtils", "mergePcmFilesToWavFile " + outFile);

        // 文件名
        String outputAudioFilePath = "" + outFile;

        // 最后音频的pcm大小，内容大小（不包括头文件）
        int totalSize = 0;
        // 循环次数
        int i = 0;
        // WAV标准，头部应该是44字节
        int headerLen = 44;
        // 每次填充4k
        int sliceSize = 4096;

        // 计算PCM数据总大小
        int fileNum = fileList.size();
        if (fileNum > 0) {
            for (i = 0; i < fileNum; i++) {
                File file = fileList.get(i);
                long k = file.length();
                // File.length gives 0 for a file that does not exist, so a skipped file adds
                // nothing to the data size.
                totalSize += k;
            }
        }

        // WAV头部参数
        WavHeader headerInfo = new WavHeader();
        // The RIFF chunk size is the whole file minus the 8-byte tag and size field, so 64000 data
        // bytes give 64036.
        headerInfo.chunkSize = totalSize + headerLen - 8;
        headerInfo.subChunk1Size = 16;
        headerInfo.bitsPerSample = 16;
        headerInfo.numChannels = 1;
        headerInfo.audioFormat = 1;
        headerInfo.sampleRate = 16000;
        // blockAlign is 2 bytes per frame (one channel, 16 bits), so byteRate is 32000 and one
        // second of audio takes 32000 bytes.
        headerInfo.byteRate = (headerInfo.blockAlign = (short) (1 * 16 / 8)) * 16000;
        headerInfo.dataSize = totalSize;

        // 设置WAV头部
        byte[] header = null;
        try {
            header = headerInfo.toBytes();
        } catch (IOException e1) {
            Logger.error("PcmToWavUtils", "mergePCMFilesToWAVFile 错误：" + e1.getMessage());
            return false;
        }

        // WAV标准，头部应该是44字节,如果不是44个字节则不进行转换文件
        if (header.length != headerLen) {
            // This check runs before the target is prepared or opened, so a header of the wrong
            // size leaves the output path untouched.
            Logger.error("PcmToWavUtils", "mergePCMFilesToWAVFile 错误：WAV标准，头部应该是44字节");
            return false;
        }

        OutputStream os;
        byte[] buffer;

        // 准备目标文件
        File destFile = new File(outputAudioFilePath);
        FileUtils2.prepareFile(destFile);

        // 合成所有的pcm文件的数据，写到目标文件
        buffer = new byte[sliceSize];
        try {
            os = new BufferedOutputStream(new FileOutputStream(outputAudioFilePath));
        } catch (Exception e1) {
            Logger.error("PcmToWavUtils", e1.getMessage());
            return false;
        }
        // 写入前44字节头部
        try {

            os.write(header, 0, header.length);

            for (i = 0; i < fileNum; i++) {
                File file = fileList.get(i);

                // 文件检查
                if (!file.exists()) {
                    Logger.error("PcmToWavUtils", "合并的PCM文件不存在:" + file.getAbsolutePath());
                    continue;
                } else {
                    Logger.info("PcmToWavUtils", "合并的PCM文件:" + file.getAbsolutePath());
                }

                // Copies in 4096-byte slices through the shared buffer; try-with-resources closes
                // each input even if a write fails.
                try (InputStream is = new BufferedInputStream(new FileInputStream(file))) {
                    int size = is.read(buffer);
                    while (size != -1) {
                        os.write(buffer, 0, size);
                        size = is.read(buffer);
                    }

                    // Pauses 10 ms after each file; an interruption lands in the catch below and
                    // fails the whole merge.
                    Thread.sleep(10);
                }
            }
        } catch (Exception e1) {
            // Any read, write or sleep failure closes the output, keeps a close failure as a
            // suppressed exception and returns false; bytes already written stay on disk.
            try {
                os.close();
            } catch (Exception e2) {
                e1.addSuppressed(e2);
            }
            Logger.error("PcmToWavUtils", e1.getMessage());
            return false;
        }

        // Closing flushes the BufferedOutputStream, so a failure here can mean the tail was not
        // written, and it is reported as false.
        try {
            os.close();
        } catch (Exception e1) {
            Logger.error("PcmToWavUtils", e1.getMessage());
            return false;
        }

        return true;
    }
}
