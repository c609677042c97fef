"""Links the app's resources with those of the unpacked libraries through Debian's aapt (v1) into
target/resources.ap_, writes the R classes of the libraries (the app's and androidx.recyclerview's
are committed under src/main/java) and the properties that tell Robolectric where all of it is."""
import glob, os, re, shutil, subprocess

ROOT = os.path.abspath('..')
LIBS = os.path.join(ROOT, 'android-libs/target/res')
GEN = 'target/generated-sources/r'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = 0x0101063b  # android:lStar (API 31), missing from the API 29 framework-res.apk

shutil.rmtree(GEN, ignore_errors=True)
os.makedirs(GEN)
packages = open(os.path.join(LIBS, 'packages.txt')).read()
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', f'{ROOT}/src/main/AndroidManifest.xml', '-S', f'{ROOT}/src/main/res']
for res in sorted(glob.glob(f'{LIBS}/*/')):
    cmd += ['-S', res]
cmd += ['-I', FRAMEWORK, '-J', GEN, '-F', 'target/resources.ap_', '--extra-packages', packages]
subprocess.run(cmd, check=True)

for committed in ('org/ralvavia/aoiro/aoiroassistant', 'androidx/recyclerview'):
    os.remove(f'{GEN}/{committed}/R.java')


def add_lstar(text):
    """Puts android:lStar back into the ColorStateListItem styleable that core's code reads."""
    array = re.search(r'int\[\] ColorStateListItem = \{([^}]*)\};', text)
    if not array:
        return text
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', array.group(1))]
    new = sorted(ids + [LSTAR])
    text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);',
                  lambda f: f'{f.group(1)}{new.index(ids[int(f.group(2))])};', text)
    return text.replace(array.group(), 'int[] ColorStateListItem = {%s};\n'
                        '        public static final int ColorStateListItem_android_lStar = %d;'
                        % (', '.join(f'0x{i:08x}' for i in new), new.index(LSTAR)))


for r in glob.glob(f'{GEN}/**/R.java', recursive=True):
    with open(r, encoding='utf-8') as f:
        text = add_lstar(f.read())
    with open(r, 'w', encoding='utf-8') as f:
        f.write(text)

os.makedirs('target/test-classes/com/android/tools', exist_ok=True)
with open('target/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
            f'android_resource_apk={os.path.abspath("target/resources.ap_")}\n'
            f'android_merged_assets={ROOT}/src/main/assets\n'
            'android_custom_package=org.ralvavia.aoiro.aoiroassistant\n')
