// One player of /other_11032010/playernames.txt, a line "name,hand":
// hand 0 right-handed, 1 left-handed.
public class PlayerInfo {

    String name;
    byte styleIndex;

    public PlayerInfo(String line) {
        int comma = line.indexOf(',');
        name = line.substring(0, comma);
        styleIndex = Byte.parseByte(line.substring(comma + 1).trim());
    }
}
