/*
 * Static helpers for a VPN relay over plain sockets. The setup calls connectAndNegotiate,
 * checkServer, requestPayload, sendCredentials and sendRequest write a raw payload or small
 * handshake records, then read back CRLF-terminated header blocks through readLine. relayTraffic
 * and receiveTraffic then move packets between the TUN descriptor and a socket. Framed records are
 * a 2-byte big-endian length followed by data. In most records the data is XORed with 50; a zero
 * length marks an end or a keepalive. Most failures close the socket with closeSocket and return
 * an error string or status number instead of throwing.
 */
package com.jalvira.bdsaver;

import android.os.ParcelFileDescriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

import app.text.codec.util.StringDecoder;
import util.helper;

public class SocketRelay {

    /**
     * XOR with 50 is its own inverse, so the same call encodes outgoing bytes and decodes incoming
     * ones. Only the first len bytes change, in place, and the same array is returned. Example:
     * 0x41 ^ 0x32 = 0x73, and 0x73 ^ 0x32 = 0x41.
     */
    private static byte[] xorBytes(byte[] data, int len)
    {
        int i;
        for (i = 0; i < len; i++)
            data[i] ^= 50;
        return data;

    }

    /**
     * Each step has its own try, so a failure in one, such as input already shut, does not stop
     * the remaining closes. The result is always 1.
     */
    public static int closeSocket(Socket socket){

        try {socket.shutdownInput(); } catch (Exception e) {}
        try {socket.getInputStream().close(); } catch (Exception e) {}
        try {socket.shutdownOutput(); } catch (Exception e) {}
        try {socket.getOutputStream().close(); } catch (Exception e) {}
        try {socket.close(); } catch (Exception e) {}

        return 1;

    }

    /**
     * Sends one record made of a 2-byte length and the request bytes without XOR, then waits for a
     * header block. It returns 1 if a non-blank block arrives and leaves the socket open.
     * Otherwise it closes the socket and returns -1.
     */
    public static int sendRequest(String request, Socket socket){

        int length;

        try {

            OutputStream outstream = socket.getOutputStream();
            InputStream instream = socket.getInputStream();

            DataOutputStream dos = new DataOutputStream(outstream);

            // The length goes out as 16 bits, so a request is limited to 65535 bytes in the
            // platform's default encoding.
            length=request.getBytes().length;
            dos.writeShort(length);
            dos.write(request.getBytes());

            String line=readLine(instream);
            if(line==null||line.trim().equals("")){

                helper.protect("051172217217214217157161135185204200203135185204218215214213218204135173200208211204203");
                closeSocket(socket);
                return (-1);

            }

            return(1);
        } catch (Exception e) { closeSocket(socket); return (-1);}

    }

    /**
     * A zero-length record tells the peer the stream is over. Write errors are ignored and the
     * socket is closed either way.
     */
    public static int sendEndAndClose(Socket socket){

        try
        {

            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            dos.writeShort(0);
            dos.close();

        }

        catch (Exception e){}

        closeSocket(socket);
        return (1);

    }

    /**
     * Reads byte by byte until a blank line, CR LF CR LF, and returns the whole header block
     * including those bytes. At end of stream it returns whatever was read so far. After 15000
     * bytes without a blank line, or on an exception, it returns an empty string.
     */
    public static String readLine(InputStream is) { //Read Line

        String hdr="";

        try{

            StringBuffer buffer = new StringBuffer(1200);

            int b;
            int i=0;
            // crlfMatched counts how much of CR LF CR LF has been seen in a row. For "OK\r\n\r\n"
            // it goes 0, 0, 1, 2, 3, and the last LF breaks out; any other byte resets it to 0.
            int crlfMatched=0;

            while(true){

                i++;
                if(i>15000){return hdr;}

                b = is.read();
                if (b == -1) {return buffer.toString();} //Stream ends

                buffer.append((char) b);
                if(b!= 13&&b!=10){crlfMatched=0;continue;}

                if(crlfMatched==0&&b==13){crlfMatched=1;continue;}
                if(crlfMatched==1&&b==10){crlfMatched=2;continue;}
                if(crlfMatched==1&&b!=10){crlfMatched=0;continue;}
                if(crlfMatched==2&&b==13){crlfMatched=3;continue;}
                if(crlfMatched==2&&b!=13){crlfMatched=0;continue;}
                if(crlfMatched==3&&b==10){break;} //blank line found
                if(crlfMatched==3&&b!=10){crlfMatched=0;continue;}

           }

            hdr=buffer.toString();

        }

        catch (Exception ex) {hdr="";}
        return hdr;

    }

    /**
     * Uplink loop. It reads packets from the TUN descriptor and writes each to socket as a
     * length-prefixed, XORed frame. It stops when a read returns a negative count or more than mtu
     * bytes, or when anything throws. It then closes the streams and both sockets, updates
     * helper's counters and returns 0.
     */
    public static int relayTraffic(ParcelFileDescriptor descriptor, Socket socket, int  mtu, Socket secondarySocket){

        DataOutputStream dos = null;
        FileInputStream tunIn = null;
        // Packets are read at offset 2 so the length prefix fits in front without copying. 2000
        // bytes leaves room for the 1502-byte read.
        byte[] buf = new byte[2000];
        int n;
        ByteBuffer lengthPrefix;
        lengthPrefix= ByteBuffer.allocate(2);
        int idleReads=0;
        int frameLength;

        // The counters are reset and shown before any traffic, so the UI starts from zero for this
        // session.
        helper.proxyPort=0;
        helper.sessionCount=0;
        helper.errorCount=0;
        helper.showUiMessage(StringDecoder.builderOf(" ").append(helper.sessionCount).append(" ").append(helper.errorCount).append(helper.protect("012057057")).append(helper.proxyPort).toString());

        try {
            OutputStream outstream = socket.getOutputStream();
            InputStream instream = socket.getInputStream();
            dos = new DataOutputStream(outstream);
        }
        catch (Exception e) {}

        // a failed setup step skips the relay and goes straight to the cleanup below
        if (dos != null) {

            try {

                tunIn = new FileInputStream(descriptor.getFileDescriptor());

            }

            catch (Exception e) {}

        }

        if (tunIn != null) {

        try {

            while (true) {

                n = tunIn.read(buf, 2, 1500 + 2);
                // A packet larger than mtu ends the relay instead of being split.
                if (n < 0 || n > mtu)
                  break;

                // A zero-byte read counts as idle. With the 200 ms sleep, 101 idle reads in a row
                // take about 20 s of sleeping before the keepalive below.
                if (n == 0) {

                    idleReads++;
                    Thread.sleep(200);

                } else
                    idleReads = 0;

                // The keepalive is a bare zero-length record on the main socket and, when given,
                // on the secondary one. Write errors are ignored and the idle count restarts.
                if (idleReads > 100) {

                    try {

                        DataOutputStream dos2 = new DataOutputStream(socket.getOutputStream());
                        dos2.writeShort(0);

                        if (secondarySocket != null)
                        {

                            DataOutputStream dos3 = new DataOutputStream(secondarySocket.getOutputStream());
                            dos3.writeShort(0);

                        }

                    }

                    catch (Exception e) {}

                    idleReads = 0;

                }

                // Idle reads stop here, after the idle bookkeeping, so nothing is framed for them.
                if(n==0){continue;}

                lengthPrefix.clear();
                // Example: a 60-byte packet gives lengthPrefix bytes 0x00 0x3C and frameLength 62.
                lengthPrefix.putShort((short) n);

                byte[] lengthBytes = lengthPrefix.array();

                frameLength = n + 2;

                // The XOR covers buf[0..n+1], the two prefix slots plus the n data bytes. The
                // prefix is written into those slots afterwards, so it goes out plain while the
                // data goes out XORed.
                xorBytes(buf, frameLength);

                buf[0] = lengthBytes[0];
                buf[1] = lengthBytes[1];
                dos.write(buf, 0, frameLength);

            }

            // Reached only when the loop breaks. An exception skips it and goes straight to the
            // stream cleanup.
            descriptor.close();

        }

        catch (Exception e) { }

        }

        try
        {

            // tunIn or dos is null when setup failed. The exception this raises is caught so the
            // socket cleanup below still runs.
            tunIn.close();
            dos.close();

        }

        catch (Exception e) {}

        closeSocket(socket);
        if (secondarySocket != null) closeSocket(secondarySocket);

        helper.proxyPort = 0;
        // sessionCount grows by one per finished relay, while proxyPort and errorCount go back to
        // 0.
        helper.sessionCount ++;
        helper.errorCount = 0;
        helper.showUiMessage(StringDecoder.builderOf(" ").append(helper.sessionCount).append(" ").append(helper.errorCount).append(helper.protect("012057057")).append(helper.proxyPort).toString());

        return(0);

    }

    /**
     * Downlink loop. It reads length-prefixed, XORed records from socket and writes the decoded
     * packets to the TUN descriptor. A zero-length record ends it and returns the marker the check
     * threads compare against. A negative length, one above mtu, or a read error ends it with an
     * empty string. The socket is closed before any return.
     */
    public static String receiveTraffic(ParcelFileDescriptor descriptor,Socket socket,int mtu){

        FileOutputStream tunOut = null;
        DataInputStream dis = null;

        short n=0;
        byte[] buf = new byte[2000];

        String reply= "";

        try {

            OutputStream outstream = socket.getOutputStream();
            InputStream instream = socket.getInputStream();

            dis = new DataInputStream(instream);

        }

        catch (Exception e) {}

        if (dis != null) {

            try {

                tunOut = new FileOutputStream(descriptor.getFileDescriptor());

            }

            catch (Exception e) {}

        }

        if (tunOut != null) {

        try
        {

            while (true) {

                // readShort is signed, so a prefix of 0x8000 or more reads as negative and stops
                // the loop. Example: prefix 0x05DC is 1500 and passes when mtu is at least 1500.
                n = dis.readShort();
                if (n == 0) {reply=helper.protect("059187232232229232176183194200187183186207213194197189189187186191196213193191185193187186213197203202"); break;}

                if (n < 0 || n > mtu) break;

                // readFully blocks until all n bytes arrive, which keeps each following prefix
                // aligned.
                dis.readFully(buf, 0, n);
                xorBytes(buf, n);
                tunOut.write(buf, 0, n);

            }

        }

        catch (Exception e) {}

        }

        try{

            tunOut.close();
            dis.close();

        }

        catch (Exception ex){}

        closeSocket(socket);
        return reply;

    }

    /**
     * Handshake that sends four things in order: the host as a length-prefixed XORed record, the
     * byte "1", connectProxy as plain text with no length, and "suffix:apprequest" as a
     * length-prefixed XORed record. It then reads a header block. Each failing step closes the
     * socket and returns its own message. A successful reply leaves the socket open.
     */
    public static String requestPayload(String host, String suffix, String apprequest, Socket socket, int extrabytes, String connectProxy){

        byte[] buf;

        int n;
        int length;

        DataInputStream dis;
        DataOutputStream dos;
        InputStream instream;

        String line="";
        String payload="";

        try {

            OutputStream outstream = socket.getOutputStream();
            instream = socket.getInputStream();

            dos = new DataOutputStream(outstream);
            dis = new DataInputStream(instream);

        } catch (Exception e) {

            payload=helper.protect("053175220220217220164159164173217223214206138216217222138221207216206138138206203222203156");
            closeSocket(socket);

            return payload;

        }

        try {

            buf=host.getBytes();
            length=buf.length;
            dos.writeShort(length);
            xorBytes(buf,length);
            dos.write(buf);

        } catch (Exception e) {

            payload=helper.protect("051172217217214217161156161170214220211203135213214219135218204213203135135203200219200");
            closeSocket(socket);

            return payload;

        }

        try {

            dos.write("1".getBytes());

        } catch (Exception e) {

            payload=helper.protect("065199244244241244188183188197241247238230162240241246162245231240230162229241240246244241238162242227229237231246");
            closeSocket(socket);

            return payload;

        }

        try {

            // String concatenation turns a null connectProxy into the text "null" instead of
            // throwing.
            dos.write((connectProxy+"").getBytes());

        } catch (Exception e) {

            payload=helper.protect("077223268268265268212207212221265271262254186264265270186269255264254186253265264270268265262186272255268269259265264186266251253261255270");

            closeSocket(socket);

            return payload;

        }

        try {

            line = suffix + ":" + apprequest;
            buf=line.getBytes();

            n=buf.length;
            xorBytes(buf,n);

            dos.writeShort(n);
            dos.write(buf);

        } catch (Exception e) {

            payload=helper.protect("062193238238235238182177182191235241232224156234235240156239225234224156189241240228156206225237241225239240");
            closeSocket(socket);

            return payload;

        }

        try {

        line=readLine(instream);

        // A header block starting with "K" is followed by a length-prefixed XORed body, and that
        // body becomes the result. Any other non-blank block is itself returned.
        if(line.startsWith("K")) {

            // The length is unsigned, so 0 is the only value the check below can catch.
            n = dis.readUnsignedShort();
            if (n <= 0) {

                payload = helper.protect("051172217217214217158161135185204200203135185204218215214213218204135173200208211204203");
                closeSocket(socket);

                return payload;

            }

            buf = new byte[n];
            dis.readFully(buf);

            xorBytes(buf, n);
            payload = new String(buf, 0, n);

            if (payload.trim().equals("")) {

                payload=helper.protect("051172217217214217159161135185204200203135185204218215214213218204135173200208211204203");
                closeSocket(socket);

                return payload;
            }

            return payload;

        } else{

            payload=line;

            // A blank block still closes the socket, and its own message is returned instead of
            // the blank text.
            if(line.trim().equals("")) {

                payload=helper.protect("051172217217214217157161135185204200203135185204218215214213218204135173200208211204203");
                closeSocket(socket);
            }

            return payload;

        }

        } catch (Exception e) {

            payload=helper.protect("053175220220217220164159164173217223214206138216217222138221207216206138138206203222203156");
            closeSocket(socket);

            return payload;

        }

    }

    /**
     * Same record order as requestPayload, but the tunnel name goes out without XOR and the
     * credentials travel as an XORed "login:password" record. A non-blank reply block is returned
     * with the socket kept open. A blank one closes the socket and returns a message.
     */
    public static String sendCredentials(String tunnel,String login,String password,Socket socket,int extra_bytes,String connectProxy){

        byte[] buf;
        DataInputStream dis;
        DataOutputStream dos;
        InputStream instream;

        try {

            OutputStream outstream = socket.getOutputStream();
            instream = socket.getInputStream();

            dos = new DataOutputStream(outstream);
            dis = new DataInputStream(instream);

        } catch (Exception e) {

            String error = helper.protect("053175220220217220164159164173217223214206138216217222138221207216206138138206203222203156");
            closeSocket(socket);
            return error;

        }

        String reply = "";

        try {

            buf=tunnel.getBytes();
            dos.writeShort(buf.length);
            dos.write(buf);

        } catch (Exception e) {

            reply = helper.protect("051172217217214217161156161170214220211203135213214219135218204213203135135203200219200");
            closeSocket(socket);
            return reply;

        }

        try {

            dos.write((1 +"").getBytes());

        } catch (Exception e) {

            reply = helper.protect("065199244244241244188183188197241247238230162240241246162245231240230162229241240246244241238162242227229237231246");
            closeSocket(socket);
            return reply;

        }

        try {

            dos.write((connectProxy+"").getBytes());

        } catch (Exception e) {

            reply = helper.protect("077223268268265268212207212221265271262254186264265270186269255264254186253265264270268265262186272255268269259265264186266251253261255270");
            closeSocket(socket);
            return reply;

        }

        try {

            String line =login + ":" + password;

            buf=line.getBytes();
            int n=buf.length;
            xorBytes(buf,n);

            dos.writeShort(n);
            dos.write(buf);

        } catch (Exception e) {

            reply = helper.protect("062193238238235238182177182191235241232224156234235240156239225234224156189241240228156206225237241225239240");
            closeSocket(socket);
            return reply;

        }

        reply = readLine(instream);
        if(reply==null||reply.trim().equals("")){

            reply = helper.protect("051172217217214217157161135185204200203135185204218215214213218204135173200208211204203");
            closeSocket(socket);
            return reply;

        } else return(reply);

    }

    /**
     * Writes payload as raw bytes, then expects one header block when extra_bytes is 1 and two
     * more after that. It returns "0" when all arrive non-blank. Otherwise it closes the socket
     * and returns a message naming the read that came back blank.
     */
    public static String checkServer(String payload,int extra_bytes,Socket socket){

        // holds the still encoded message for the step in progress, decoded only on failure
        String line="071211256256253256200192200209239252174252253258174241253252252243241258174258253174257243256260243256200226247251243253259258";
        InputStream instream;

        try {

            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            OutputStream outstream = socket.getOutputStream();
            instream = socket.getInputStream();

            // line is replaced just before the write, so a failed write reports a different
            // message than a failure in the socket setup above.
            line="053175220220217220164157164173217223214206138216217222138221207216206138178207203206207220";
            outstream.write(payload.getBytes());

        } catch (Exception e) {

            line=helper.protect(line);
            closeSocket(socket);
            return (line);

        }

        // With extra_bytes 1, three header blocks are read in total instead of two.
        if (extra_bytes == 1) {

            line=readLine(instream);
            if(line==null||line.trim().equals("")){

                line=helper.protect("062193238238235238176182156206225221224156206225239236235234239225156194221229232225224182173204238235244245");

                closeSocket(socket);
                return line ;

            }}

        line=readLine(instream);
        if(line==null||line.trim().equals("")){

            line=helper.protect("054178223223220223161167141191210206209141191210224221220219224210141179206214217210209167158");

            closeSocket(socket);
            return line;

        }

        line=readLine(instream);
        if(line==null||line.trim().equals("")){

            line=helper.protect("054178223223220223161167141191210206209141191210224221220219224210141179206214217210209167159");

            closeSocket(socket);
            return line;

        }

        return "0";

    }

    public static String connectAndNegotiate(String host, String port, String payload, int extra_bytes, Socket socket){

        // the tunnel.server setting ("host:port") takes the place of the given server
        String server = System.getProperty("tunnel.server");

        try {

            if (server != null && server.indexOf(":") != -1) {

                // The split is at the last colon: "host:8080" gives host "host" and port "8080".
                host = server.substring(0, server.lastIndexOf(":"));
                port = server.substring(server.lastIndexOf(":") + 1);

            }

            // The connect times out after 7000 ms. A non-numeric port throws here and takes the
            // error path.
            socket.connect(new InetSocketAddress(host.trim(), Integer.parseInt(port.trim())), 7000);

        } catch (Exception e) {

            closeSocket(socket);
            // The result is a fixed message, a space and the exception's toString.
            return helper.protect("017135148148145148") + " " + e;

        }

        return checkServer(payload, extra_bytes, socket);

    }

    /**
     * Reads one length-prefixed record and writes its bytes unchanged, without XOR, to the file at
     * path. It returns the length, or 0 on any failure, so an empty record and a failure look the
     * same. Example: prefix 300 gives a 300-byte file and the result 300.
     */
    public static int loadConfigFile(Socket socket, String path){

        int n;

        try {

            DataInputStream dis = new DataInputStream(socket.getInputStream());

            n = dis.readUnsignedShort();
            byte[] buf = new byte[n];
            dis.readFully(buf);

            FileOutputStream fos = new FileOutputStream(path);
            fos.write(buf);
            fos.close();

        } catch (Exception e) { return 0; }

        return n;

    }

}
